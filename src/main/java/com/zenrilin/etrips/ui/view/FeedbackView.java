/*
 * Declares status-code, message, loading, empty and refresh callbacks in addition to initView.
 */
package com.zenrilin.etrips.ui.view;

public interface FeedbackView extends BaseView {
    void showStatusCode(int code);
    void showMessage(String msg);
    void hideLoading();
    void showEmpty();
    void refreshView();
}
