/*
 * Carries only the order id of the finished return.
 */
package com.zenrilin.etrips.model.tk.returnCar;

/**
 * 通卡还车结果
 */
public class ReturnDataVo {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
