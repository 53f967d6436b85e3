/*
 * Holds the signed order string returned by createAliPay.
 */
package com.zenrilin.etrips.model.pay.ali;

/**
 * 支付宝支付
 */
public class AliPayDtlVo {

    private String param;  /*签名后的订单信息*/

    public String getParam() {
        return param;
    }
}
