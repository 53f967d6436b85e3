package com.zenrilin.etrips.ui.view;

/**
 * Implementers must also provide initView, which this interface inherits from BaseView.
 */
public interface AboutView extends BaseView {
    void showStatusCode(int code);
    void showMessage(String msg);
    void hideLoading();
    void showEmpty();
    void refreshView();
}
