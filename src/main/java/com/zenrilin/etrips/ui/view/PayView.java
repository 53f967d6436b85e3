/*
 * Receives AliPayDtlVo, PayInfoDataVo and RentDataVo data, messages, status codes and loading,
 * empty and refresh states.
 */
package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.pay.ali.AliPayDtlVo;
import com.zenrilin.etrips.model.pay.info.PayInfoDataVo;
import com.zenrilin.etrips.model.rent.RentDataVo;
import com.tencent.mm.opensdk.modelpay.PayReq;

public interface PayView extends BaseView {
    void showAliPayDtlData(AliPayDtlVo dataVo);
    void showPayInfoData(PayInfoDataVo dataVo);
    /**
     * PayReq comes from the com.tencent.mm.opensdk library, not the app's model package.
     */
    void showPayReq(PayReq payReq);
    void showRentData(RentDataVo dataVo);
    void showMessage(String msg);
    void showStatusCode(int code);

    void hideLoading();
    void showEmpty();
    void refreshView();
}
