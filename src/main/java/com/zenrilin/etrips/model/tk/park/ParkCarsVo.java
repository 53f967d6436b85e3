/*
 * Cars in a park reuse CarDataVo, so each one also carries owner status fields.
 */
package com.zenrilin.etrips.model.tk.park;

import com.zenrilin.etrips.model.BaseVo;
import com.zenrilin.etrips.model.car.CarDataVo;

import java.util.List;

/**
 * 停车场车辆
 */
public class ParkCarsVo extends BaseVo {

    private List<CarDataVo> data;

    public List<CarDataVo> getData() {
        return data;
    }
}
