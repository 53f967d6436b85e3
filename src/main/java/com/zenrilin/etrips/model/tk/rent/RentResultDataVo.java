/*
 * Serializable result of a rental, so it can be passed between screens as a Serializable extra.
 */
package com.zenrilin.etrips.model.tk.rent;

import java.io.Serializable;

/**
 * 通卡租车结果
 */
public class RentResultDataVo implements Serializable {

    private String orderId;
    private String orderNO;  /*订单号*/
    private String confirmTime;  /*下单时间*/
    private String carParkId;
    private String carParkName;
    private String chepaiNO;  /*车牌号*/
    /**
     * Text that must be parsed to a number before it can drive an elapsed timer. For example, "90"
     * is one minute thirty seconds.
     */
    private String pastSeconds;  /*已过秒数*/

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public String getCarParkId() {
        return carParkId;
    }

    public String getCarParkName() {
        return carParkName;
    }

    public String getChepaiNO() {
        return chepaiNO;
    }

    public String getPastSeconds() {
        return pastSeconds;
    }
}
