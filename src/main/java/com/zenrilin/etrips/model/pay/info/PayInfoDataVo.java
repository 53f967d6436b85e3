/*
 * Payment info payload: the order total, the prepayment and the wallet balance, plus the coupons
 * that qualify for the order. The getters and setters have no checks, so null values and unparsed
 * text pass through unchanged.
 */
package com.zenrilin.etrips.model.pay.info;

import com.zenrilin.etrips.model.rent.RentCouponsVo;

import java.util.List;

public class PayInfoDataVo {

    /**
     * All three amounts are strings, so callers must parse them before doing any arithmetic; this
     * class enforces no number format.
     */
    private String orderAmount;   /*所需支付的总金额*/
    private String prePayAmount;  /*预付款*/
    private String walletAmount;  /*钱包余额*/

    private List<RentCouponsVo> coupons;  /*满足优惠券条件*/

    public String getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getPrePayAmount() {
        return prePayAmount;
    }

    public void setPrePayAmount(String prePayAmount) {
        this.prePayAmount = prePayAmount;
    }

    public List<RentCouponsVo> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<RentCouponsVo> coupons) {
        this.coupons = coupons;
    }
}
