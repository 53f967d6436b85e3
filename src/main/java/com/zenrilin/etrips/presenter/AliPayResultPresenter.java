/*
 * Sends the user on from a payment result screen to either the home screen or the current rental
 * screen, and finishes the current activity each time so it is not left on the back stack.
 */
package com.zenrilin.etrips.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenrilin.etrips.ui.activity.HomeActivity;
import com.zenrilin.etrips.ui.activity.mine.CurrentRentActivity;
import com.zenrilin.etrips.ui.view.CaptchaView;

public class AliPayResultPresenter extends BasePresenter<CaptchaView> {

    public AliPayResultPresenter(Context context, CaptchaView captchaView) {
        super(context, captchaView);
    }

    @Override
    public void detach() {

    }

    /**
     * 跳转--主页
     */
    public void goHome() {
        // The context must be an Activity, because it is cast to one for finish(); any other
        // Context throws ClassCastException here.
        context.startActivity(new Intent(context, HomeActivity.class));
        ((Activity) context).finish();
    }

    /**
     * 跳转--当前租车
     */
    public void goCurrentRent() {
        context.startActivity(new Intent(context, CurrentRentActivity.class));
        ((Activity) context).finish();
    }
}
