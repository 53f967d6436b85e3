/*
 * Response envelope wrapping a payment info payload of amounts and qualifying coupons, plus status
 * and error.
 */
package com.zenrilin.etrips.model.pay.info;

import com.zenrilin.etrips.model.BaseVo;

public class PayInfoVo extends BaseVo {

    private PayInfoDataVo data;

    public PayInfoDataVo getData() {
        return data;
    }

    public void setData(PayInfoDataVo data) {
        this.data = data;
    }
}
