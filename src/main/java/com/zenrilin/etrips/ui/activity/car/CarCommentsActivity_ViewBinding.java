/*
 * Connects CarCommentsActivity's annotated fields to views found under a root view and routes
 * back-button clicks to the activity's back method. The one-argument constructor uses the window's
 * decor view as the root. The two-argument constructor looks up each required id and casts it to
 * its field's type. unbind reverses this by clearing the fields and the click listener, and may
 * run only once.
 */
package com.zenrilin.etrips.ui.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;

public class CarCommentsActivity_ViewBinding implements Unbinder {
    private CarCommentsActivity target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View backView;

    @UiThread
    public CarCommentsActivity_ViewBinding(CarCommentsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarCommentsActivity_ViewBinding(final CarCommentsActivity target, View source) {
        this.target = target;

        View view;
        // Fails with a message naming the field and method if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backView = view;
        // This listener ignores clicks that arrive in rapid succession, so one tap cannot call
        // finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.srl_car_comments = Utils.findRequiredViewAsType(source, R.id.srl_car_comments, "field 'srl_car_comments'", SwipeRefreshLayout.class);
        target.rv_car_comments = Utils.findRequiredViewAsType(source, R.id.rv_car_comments, "field 'rv_car_comments'", RecyclerView.class);
        target.activity_car_comments = Utils.findRequiredViewAsType(source, R.id.activity_car_comments, "field 'activity_car_comments'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarCommentsActivity target = this.target;
        // A second unbind throws here, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.srl_car_comments = null;
        target.rv_car_comments = null;
        target.activity_car_comments = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
