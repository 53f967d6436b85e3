/*
 * Response envelope whose data is a list of rental order items, added to the inherited status and
 * error fields.
 */
package com.zenrilin.etrips.model.order.rent;

import com.zenrilin.etrips.model.BaseVo;

import java.util.List;

/**
 * Description:  租车订单
 */

public class RentOrderVo extends BaseVo{

    private List<RentOrderItemVo> data;

    public List<RentOrderItemVo> getData() {
        return data;
    }

    public void setData(List<RentOrderItemVo> data) {
        this.data = data;
    }
}
