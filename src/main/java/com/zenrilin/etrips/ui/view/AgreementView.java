/*
 * Declares message, status-code, loading, empty and refresh callbacks on top of BaseView.
 */
package com.zenrilin.etrips.ui.view;

public interface AgreementView extends BaseView {
    void showMessage(String msg);
    void showStatusCode(int code);

    void hideLoading();
    void showEmpty();
    void refreshView();
}
