/*
 * Response envelope carrying a list of coupon items together with the inherited status and error.
 */
package com.zenrilin.etrips.model.coupon;

import com.zenrilin.etrips.model.BaseVo;

import java.util.List;

public class CouponVo extends BaseVo{

    private List<CouponItemVo> data;

    public List<CouponItemVo> getData() {
        return data;
    }

    public void setData(List<CouponItemVo> data) {
        this.data = data;
    }

}
