package com.zenrilin.etrips.ui.view;

/**
 * Its only method besides the inherited showNetworkError.
 */
public interface CaptchaView extends BaseView {
    void showMessage(String msg);
}
