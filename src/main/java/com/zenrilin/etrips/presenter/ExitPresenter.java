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
    public void start() {}

    // Retries until the emptied token has been committed.
    private void clearToken() {
        // commit is used because it writes synchronously and returns false on failure, which is
        // what the retry checks. The key keeps an empty string rather than being removed.
        boolean b = context.getSharedPreferences("ETrips", Context.MODE_PRIVATE).edit().putString("App-Token", "").commit();
        if (!b) clearToken();
    }

    public void goLogin() {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
