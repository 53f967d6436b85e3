/*
 * Response envelope holding a list of outlet car items as its data, next to the inherited status
 * and error.
 */
package com.zenrilin.etrips.model.outlets.cars;

import com.zenrilin.etrips.model.BaseVo;

import java.util.List;

/**
 * Description:  门店车辆
 */

public class OutletCarsVo extends BaseVo{

    private List<OutletCarsItemVo> data;

    public List<OutletCarsItemVo> getData() {
        return data;
    }

    public void setData(List<OutletCarsItemVo> data) {
        this.data = data;
    }

}
