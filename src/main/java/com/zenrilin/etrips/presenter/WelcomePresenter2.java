/*
 * After a fixed half-second delay, opens OHomeActivity when flag is true and HomeActivity
 * otherwise, then finishes the current activity.
 */
package com.zenrilin.etrips.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.zenrilin.etrips.ui.activity.HomeActivity;
import com.zenrilin.etrips.ui.activity.owner.OHomeActivity;
import com.zenrilin.etrips.ui.view.BindPhoneView;

public class WelcomePresenter2 extends BasePresenter<BindPhoneView> {

    public WelcomePresenter2(Context context, BindPhoneView bindPhoneView) {
        super(context, bindPhoneView);
    }

    @Override
    public void detach() {

    }

    /**
     * 跳转至下一页
     */
    public void navigate(final boolean flag) {
        // new Handler() binds to the calling thread's Looper, so navigate must be called on a
        // thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // context must be an Activity, because it is cast for finish() after the next
                // activity starts.
                if (flag) {
                    context.startActivity(new Intent(context, OHomeActivity.class));
                } else {
                    context.startActivity(new Intent(context, HomeActivity.class));
                }
                ((Activity) context).finish();
            }
        }, 500);
    }
}
