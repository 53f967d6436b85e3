package com.zenrilin.etrips.ui.view;

/**
 * Declares only messages and status codes, plus the inherited initView.
 */
public interface BindPhoneView extends BaseView {
    void showMessage(String msg);
    void showStatusCode(int code);
}
