/*
 * Response envelope wrapping a single WeChat Pay detail object with the inherited status and
 * error.
 */
package com.zenrilin.etrips.model.pay.wechat;

import com.zenrilin.etrips.model.BaseVo;

public class WeChatPayVo extends BaseVo {

    private WeChatPayDtlVo data;

    public WeChatPayDtlVo getData() {
        return data;
    }

    public void setData(WeChatPayDtlVo data) {
        this.data = data;
    }

}
