package com.zenrilin.etrips.ui.view;

import com.zenrilin.etrips.model.user.withdraw.WithdrawLogItemVo;

import java.util.List;

/**
 * Implementers must provide showRetry as well as the inherited initView.
 */
public interface WithdrawLogView extends BaseView {
    void showStatusCode(int code);
    void showMessage(String msg);
    void showWithdrawLogItemList(List<WithdrawLogItemVo> itemList);

    void hideLoading();
    void showEmpty();
    void refreshView();
    void showRetry();
}
