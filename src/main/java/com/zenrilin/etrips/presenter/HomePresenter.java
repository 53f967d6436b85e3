/*
 * Navigation only: opens the login activity or the home activity from the stored context. The view
 * is taken from the constructor but is not used by these methods.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenrilin.etrips.ui.activity.HomeActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.FeedbackView;

public class HomePresenter extends BasePresenter<FeedbackView> {

    public HomePresenter(Context context, FeedbackView view) {
        super(context, view);
    }

    @Override
    public void detach() {

    }

    /**
     * 到登录页面
     */
    public void toLogin(){
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 到首页
     */
    public void toHome() {
        // A plain intent with no flags is used, so the new home screen is added on top of the
        // current back stack.
        context.startActivity(new Intent(context, HomeActivity.class));
    }
}
