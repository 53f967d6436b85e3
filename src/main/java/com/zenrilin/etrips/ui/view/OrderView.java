/*
 * Declares message, warning and status-code callbacks plus loading, empty, refresh, retry and
 * finishPage states.
 */
package com.zenrilin.etrips.ui.view;

public interface OrderView extends BaseView {
    void showMessage(String msg);
    void showStatusCode(int code);
    void showWarning(String msg);

    void hideLoading();
    void showEmpty();
    void refreshView();
    void showRetry();
    void finishPage();
}
