/*
 * Adds one CarParkDataVo in data to the fields inherited from BaseVo.
 */
package com.zenrilin.etrips.model.tk.park;

import com.zenrilin.etrips.model.BaseVo;

public class CarParkVo extends BaseVo {


    private CarParkDataVo data;

    public CarParkDataVo getData() {
        return data;
    }

    public void setData(CarParkDataVo data) {
        this.data = data;
    }

}
