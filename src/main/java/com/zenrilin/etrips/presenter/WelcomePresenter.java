/*
 * Welcome screen navigation: opens the login activity or the owner home activity from the stored
 * context. It also has a private helper that empties "App-Token" in the "ETrips" preferences with
 * a synchronous commit.
 */
package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenrilin.etrips.ui.activity.owner.OHomeActivity;
import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.SettingsView;

public class WelcomePresenter extends BasePresenter<SettingsView> {

    public WelcomePresenter(Context context, SettingsView view) {
        super(context, view);
    }

    @Override
    public void detach() {

    }

    /**
     * 清除Token
     */
    private void clearToken(){
        SharedPreferences sp = context.getSharedPreferences("ETrips", Context.MODE_PRIVATE);
        // An empty string is stored instead of removing the key, matching the other presenters'
        // token clearing.
        sp.edit().putString("App-Token", "").commit();
    }

    /**
     * 到登录页面
     */
    public void toLogin(){
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 到车主首页
     */
    public void toOwnerHome() {
        // No intent flags are set, so the welcome activity stays on the back stack unless the
        // caller finishes it.
        context.startActivity(new Intent(context, OHomeActivity.class));
    }
}
