/*
 * Coupon row with the title and validity window as raw strings; the caller does any date
 * formatting.
 */
package com.zenrilin.etrips.model.coupon;

/**
 * 优惠券
 */
public class CouponItemVo {

    private String title;
    private String beginTime;
    private String endTime;

    public String getTitle() {
        return title;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
