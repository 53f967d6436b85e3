/*
 * Receives AliPayDtlVo and PrePayDataVo data, messages, status codes, and loading, empty and
 * refresh states.
 */
package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.pay.ali.AliPayDtlVo;
import com.zenrilin.etrips.model.pay.prepay.PrePayDataVo;
import com.tencent.mm.opensdk.modelpay.PayReq;

public interface PrePayView extends BaseView {
    void showAliPayDtlData(AliPayDtlVo dataVo);
    /**
     * Uses the PayReq type from com.tencent.mm.opensdk, as PayView does.
     */
    void showPayReq(PayReq payReq);
    void showPrePayData(PrePayDataVo dataVo);
    void showMessage(String msg);
    void showStatusCode(int code);

    void hideLoading();
    void showEmpty();
    void refreshView();
}
