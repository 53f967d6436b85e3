/*
 * Looks up MineCodeActivity's back icon, title text and root layout by id, stores them in the
 * activity's fields, and sends debounced taps on the back icon to back(). The constructor must run
 * after the layout is inflated, because each required lookup throws when its id is absent.
 * unbind() then clears the fields and the listener, and may run only once.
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

public class MineCodeActivity_ViewBinding implements Unbinder {
    private MineCodeActivity target;

    private View viewBack;

    @UiThread
    public MineCodeActivity_ViewBinding(MineCodeActivity target) {
        // Searches from the window's decor view, so an id anywhere in the activity's layout is
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineCodeActivity_ViewBinding(final MineCodeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        // The back icon is also kept here, because unbind() still needs it to remove the listener
        // after the activity's field is nulled.
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.activity_mine_code = Utils.findRequiredViewAsType(source, R.id.activity_mine_code, "field 'activity_mine_code'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineCodeActivity target = this.target;
        // target is nulled first, so a second unbind() throws here instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.activity_mine_code = null;

        // Removing the listener drops the reference to the activity that the anonymous listener
        // captured.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
