package com.zenrilin.etrips.model.tk.park;

/**
 * 经纬度
 */
public class LatLonVo {
}
