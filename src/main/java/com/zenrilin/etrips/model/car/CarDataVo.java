/*
 * Adds owner-side state to the car detail fields. The status codes are strings, so compare them
 * with equals, not as numbers.
 */
package com.zenrilin.etrips.model.car;

import com.zenrilin.etrips.model.car.dtl.CarDtlDataVo;

/**
 * 车主的爱车
 */
public class CarDataVo extends CarDtlDataVo {

    private String authStatus2;  /*认证状态 0审核中 1通过 2未通过*/
    private String orderId;  /*出租中的订单*/
    private String onlineStatus;  /*接单状态 3上线 1下线*/

    public String getAuthStatus2() {
        return authStatus2;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }
}
