package com.zenrilin.etrips.ui.view;

/**
 * Implementers must provide showRetry and finishPage, plus the inherited initView.
 */
public interface HelpView extends BaseView {
    void showStatusCode(int code);
    void showMessage(String msg);
    void hideLoading();
    void showEmpty();
    void refreshView();
    void showRetry();
    void finishPage();
}
