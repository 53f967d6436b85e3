/*
 * Prepayment payload holding the order total, the wallet balance and the prepaid amount, each as
 * an unparsed string; the getters and setters store and return each value exactly as given, with
 * no validation or conversion.
 */
package com.zenrilin.etrips.model.pay.prepay;

public class PrePayDataVo {

    private String orderAmount;
    private String walletAmount;
    private String prePayAmount;

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }

    public String getPrePayAmount() {
        return prePayAmount;
    }

    public void setPrePayAmount(String prePayAmount) {
        this.prePayAmount = prePayAmount;
    }
}
