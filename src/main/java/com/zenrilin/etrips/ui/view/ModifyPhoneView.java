package com.zenrilin.etrips.ui.view;

/**
 * Has both showWarning and showMessage, and also inherits initView.
 */
public interface ModifyPhoneView extends BaseView {
    void showMessage(String msg);
    void showStatusCode(int code);
    void showWarning(String msg);

    void hideLoading();
    void showEmpty();
    void refreshView();
    void showRetry();
}
