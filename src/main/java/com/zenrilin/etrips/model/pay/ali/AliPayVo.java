/*
 * Response envelope carrying one Alipay detail object beside the inherited status and error.
 */
package com.zenrilin.etrips.model.pay.ali;

import com.zenrilin.etrips.model.BaseVo;

public class AliPayVo extends BaseVo {

    private AliPayDtlVo data;

    public AliPayDtlVo getData() {
        return data;
    }

    public void setData(AliPayDtlVo data) {
        this.data = data;
    }
}
