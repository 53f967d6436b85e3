/*
 * Title-only coupon entry offered while creating a rental.
 */
package com.zenrilin.etrips.model.rent;

/**
 * 可用的优惠券
 */
public class RentCouponsVo {

    private String title;

    public String getTitle() {
        return title;
    }
}
