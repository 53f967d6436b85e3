/*
 * Wallet ledger row. inOrOut encodes the kind of movement as a string code, and the amount is
 * text.
 */
package com.zenrilin.etrips.model.user.wallet.log;

/**
 * 账户日志
 */
public class WalletLogItemVo {

    private String inOrOut;  /*101租车收入 201租车抵扣 202提现*/
    private String amount;
    private String createTime;

    public String getInOrOut() {
        return inOrOut;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
