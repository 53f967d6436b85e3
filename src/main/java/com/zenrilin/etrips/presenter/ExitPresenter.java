package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.ChangePasswordView;

public class ExitPresenter extends BasePresenter<ChangePasswordView> {

    public ExitPresenter(Context context, ChangePasswordView view) {
        super(context, view);
    }

    @Override
    public void detach() {}

    // Commits the emptied token once.
    private void clearToken() {
        // commit writes synchronously. The key keeps an empty string rather than being removed.
        context.getSharedPreferences("ETrips", Context.MODE_PRIVATE).edit().putString("App-Token", "").commit();
    }

    public void goLogin() {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
