/*
 * Wraps the park list, which stays null when the key is missing.
 */
package com.zenrilin.etrips.model.tk.park;

import java.util.List;

/**
 * 停车场数据
 */
public class CarParkDataVo {

    private List<CarParkItemVo> list;

    public List<CarParkItemVo> getList() {
        return list;
    }
}
