package com.zenrilin.etrips.ui.view;

/**
 * Implementers must provide showRetry and the inherited initView.
 */
public interface InvoiceView extends BaseView {
    void showMessage(String msg);
    void showStatusCode(int code);

    void hideLoading();
    void showEmpty();
    void refreshView();
    void showRetry();
}
