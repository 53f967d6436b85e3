package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.AccountView;

/**
 * Holds only navigation and a loading toggle for the account view.
 */
public class StatePresenter extends BasePresenter<AccountView> {

    private String cachedToken;

    public StatePresenter(Context context, AccountView view) {
        super(context, view);
    }

    @Override
    public void start() {

    }

    /**
     * 隐藏Loading
     */
    public void hideLoading() {
        // Forwards straight to the view with no other state change.
        view.hideLoading();
    }

    /**
     * 到登录页面
     */
    public void toLogin() {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
