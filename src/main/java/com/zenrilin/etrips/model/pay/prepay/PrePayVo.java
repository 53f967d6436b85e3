/*
 * Response envelope wrapping one prepayment payload beside the inherited status and error fields.
 */
package com.zenrilin.etrips.model.pay.prepay;

import com.zenrilin.etrips.model.BaseVo;

public class PrePayVo extends BaseVo {

    private PrePayDataVo data;

    public PrePayDataVo getData() {
        return data;
    }

    public void setData(PrePayDataVo data) {
        this.data = data;
    }
}
