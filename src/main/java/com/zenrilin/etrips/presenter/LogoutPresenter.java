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
    public void detach() {}

    // Commits the emptied token once.
    private void clearToken() {
        // commit rather than apply, because commit writes synchronously. An empty string is
        // stored; the key is not removed.
        context.getSharedPreferences("ETrips", Context.MODE_PRIVATE).edit().putString("App-Token", "").commit();
    }

    public void goLogin() {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
