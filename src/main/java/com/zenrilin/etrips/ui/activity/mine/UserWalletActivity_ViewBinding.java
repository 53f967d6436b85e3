/*
 * Binds UserWalletActivity's back icon, title, root layout and reward-amount text into its fields,
 * and sends debounced taps on the back icon to back(). The lookups throw if the layout is not yet
 * inflated. unbind() clears all four fields and the listener, and may run only once.
 */
package com.zenrilin.etrips.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;

public class UserWalletActivity_ViewBinding implements Unbinder {
    private UserWalletActivity target;

    private View viewBack;

    @UiThread
    public UserWalletActivity_ViewBinding(UserWalletActivity target) {
        // Uses the decor view as the search root, so any id in the activity's layout is found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserWalletActivity_ViewBinding(final UserWalletActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.activity_user_wallet = Utils.findRequiredViewAsType(source, R.id.activity_user_wallet, "field 'activity_user_wallet'", LinearLayout.class);
        // The reward text must be bound before showWalletDtlData() writes to it; unbind() nulls
        // it, and after that the method must not run.
        target.tv_wallet_reward_amount = Utils.findRequiredViewAsType(source, R.id.tv_wallet_reward_amount, "field 'tv_wallet_reward_amount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserWalletActivity target = this.target;
        // A second call throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.activity_user_wallet = null;
        target.tv_wallet_reward_amount = null;

        // Detaching the listener drops the activity reference that the anonymous listener
        // captured.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
