/*
 * Response envelope wrapping one car detail data object with the inherited status and error.
 */
package com.zenrilin.etrips.model.car.dtl;

import com.zenrilin.etrips.model.BaseVo;

public class CarDtlVo extends BaseVo {

    private CarDtlDataVo data;

    public CarDtlDataVo getData() {
        return data;
    }

    public void setData(CarDtlDataVo data) {
        this.data = data;
    }
}
