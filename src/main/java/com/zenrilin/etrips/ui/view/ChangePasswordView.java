/*
 * Declares message and status-code callbacks plus loading, empty and refresh states over BaseView.
 */
package com.zenrilin.etrips.ui.view;

public interface ChangePasswordView extends BaseView {
    void showMessage(String msg);
    void showStatusCode(int code);

    void hideLoading();
    void showEmpty();
    void refreshView();
}
