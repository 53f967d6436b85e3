package com.zenrilin.etrips.ui.view;

/**
 * Its only method besides the inherited initView.
 */
public interface CaptchaView extends BaseView {
    void showMessage(String msg);
}
