/*
 * Holds one rent record as plain mutable fields: the money figures and the id are strings kept
 * exactly as set, and coupons is a list of RentCouponsVo held by reference. RentVo carries an
 * instance of this class in its data field.
 */
package com.zenrilin.etrips.model.rent;

import java.util.List;

public class RentDataVo {

    /**
     * Every amount here is a String that no getter or setter parses, rounds or checks, so callers
     * must convert it before doing arithmetic.
     */
    private String cashPledge;
    private String rentAmount;
    private String orderAmount;
    private String walletAmount;
    private String id;
    private String prePayAmount;
    private List<RentCouponsVo> coupons;

    public String getCashPledge() {
        return cashPledge;
    }

    public void setCashPledge(String cashPledge) {
        this.cashPledge = cashPledge;
    }

    public String getRentAmount() {
        return rentAmount;
    }

    public void setRentAmount(String rentAmount) {
        this.rentAmount = rentAmount;
    }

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
