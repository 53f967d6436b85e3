package com.zenrilin.etrips.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenrilin.etrips.ui.activity.user.LoginActivity;
import com.zenrilin.etrips.ui.view.ProfileEditView;

public class LogoutPresenter extends BasePresenter<ProfileEditView> {

    public LogoutPresenter(Context context, ProfileEditView view) {
        super(context, view);
    }

    @Override
    public void start() {}

    // Retries until the emptied token has been committed.
    private void clearToken() {
        // commit rather than apply, because commit writes synchronously and returns whether it
        // worked, which the retry below checks. An empty string is stored; the key is not removed.
        boolean b = context.getSharedPreferences("ETrips", Context.MODE_PRIVATE).edit().putString("App-Token", "").commit();
        if (!b) clearToken();
    }

    public void goLogin() {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
