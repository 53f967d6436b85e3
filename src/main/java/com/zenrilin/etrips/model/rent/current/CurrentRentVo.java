/*
 * Pairs the BaseVo fields with a single RentOrderItemVo in data; the getter returns whatever was
 * last set, which may be null.
 */
package com.zenrilin.etrips.model.rent.current;

import com.zenrilin.etrips.model.BaseVo;
import com.zenrilin.etrips.model.order.rent.RentOrderItemVo;

public class CurrentRentVo extends BaseVo {

    private RentOrderItemVo data;

    public RentOrderItemVo getData() {
        return data;
    }

    public void setData(RentOrderItemVo data) {
        this.data = data;
    }
}
