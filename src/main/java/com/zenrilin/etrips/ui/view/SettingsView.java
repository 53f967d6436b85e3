package com.zenrilin.etrips.ui.view;

/**
 * Also inherits initView, so every implementer must handle it too.
 */
public interface SettingsView extends BaseView {
    void showStatusCode(int code);
    void showMessage(String msg);
    void hideLoading();
    void showEmpty();
    void refreshView();
}
