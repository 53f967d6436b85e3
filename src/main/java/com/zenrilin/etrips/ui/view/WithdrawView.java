/*
 * Declares only message, status-code and int progress callbacks beyond initView.
 */
package com.zenrilin.etrips.ui.view;

public interface WithdrawView extends BaseView {
    void showMessage(String msg);
    void showStatusCode(int code);
    void showProgress(int progress);
}
