/*
 * Response envelope carrying a single car data object beside the inherited status and error.
 */
package com.zenrilin.etrips.model.car;

import com.zenrilin.etrips.model.BaseVo;

public class CarVo extends BaseVo {

    private CarDataVo data;

    public CarDataVo getData() {
        return data;
    }

    public void setData(CarDataVo data) {
        this.data = data;
    }
}
