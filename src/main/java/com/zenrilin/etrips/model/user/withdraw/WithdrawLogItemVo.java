/*
 * Getter-only withdrawal record. status is a string code and amount is text.
 */
package com.zenrilin.etrips.model.user.withdraw;

/**
 * 提现记录
 */
public class WithdrawLogItemVo {

    private String amount;
    private String name;  /*户名*/
    private String bankName;
    private String bankAccount;
    private String status;  /*0待审核 1通过 2未通过*/
    private String createTime;

    public String getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }
}
