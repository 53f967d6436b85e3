/*
 * Wraps one RentDataVo in data, alongside whatever fields BaseVo supplies.
 */
package com.zenrilin.etrips.model.rent;

import com.zenrilin.etrips.model.BaseVo;

public class RentVo extends BaseVo {

    private RentDataVo data;

    public RentDataVo getData() {
        return data;
    }

    public void setData(RentDataVo data) {
        this.data = data;
    }
}
