package com.zenrilin.etrips.ui.view;

/**
 * Implementers must also provide initView, which is inherited from BaseView.
 */
public interface ProfileEditView extends BaseView {
    void showMessage(String msg);
    void showStatusCode(int code);

    void hideLoading();
    void showEmpty();
    void refreshView();
}
