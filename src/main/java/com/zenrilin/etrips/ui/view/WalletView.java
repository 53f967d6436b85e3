package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.user.wallet.WalletDtlVo;
import com.zenrilin.etrips.model.user.wallet.log.WalletLogItemVo;

import java.util.List;

/**
 * Takes a wallet log list and a WalletDtlVo detail object, and also inherits initView.
 */
public interface WalletView extends BaseView {
    void showWalletLogItemList(List<WalletLogItemVo> itemList);
    void showMessage(String msg);
    void showWalletDtlData(WalletDtlVo dataVo);
    void showStatusCode(int code);

    void hideLoading();
    void showEmpty();
    void refreshView();
}
