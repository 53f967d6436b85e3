package com.zenrilin.etrips.ui.view;

/**
 * Implementers must provide showWarning, showRetry and finishPage, as well as initView.
 */
public interface CouponExchangeView extends BaseView {
    void showMessage(String msg);
    void showStatusCode(int code);
    void showWarning(String msg);

    void hideLoading();
    void showEmpty();
    void refreshView();
    void showRetry();
    void finishPage();
}
