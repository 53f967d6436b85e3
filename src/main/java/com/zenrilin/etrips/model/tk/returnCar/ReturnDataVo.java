package com.zenrilin.etrips.model.tk.returnCar;

import java.io.Serializable;

/**
 * 通卡还车结果
 */
public class ReturnDataVo implements Serializable {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
