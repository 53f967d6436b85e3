package com.zenrilin.etrips.model.tk.park;

/**
 * 停车场数据
 */
public class CarParkDataVo {
}
