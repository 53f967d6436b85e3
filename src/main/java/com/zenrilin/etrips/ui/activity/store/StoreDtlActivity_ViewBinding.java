/*
 * Binds the activity's widget fields by id under a root view and routes back-arrow clicks to
 * activity.back(); unbind reverses this. Each required lookup throws if its id is missing, using
 * the given field description in the error. The single-argument constructor uses the window's
 * decor view as the root. unbind may run only once, because a second call throws.
 */
package com.zenrilin.etrips.ui.activity.store;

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

public class StoreDtlActivity_ViewBinding implements Unbinder {
    private StoreDtlActivity activity;
    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View backView;

    @UiThread
    public StoreDtlActivity_ViewBinding(StoreDtlActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public StoreDtlActivity_ViewBinding(final StoreDtlActivity activity, View view) {
        this.activity = activity;
        View view2 = Utils.findRequiredView(view, R.id.iv_back, "field 'iv_back' and method 'back'");
        activity.iv_back = Utils.castView(view2, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backView = view2;
        // Butter Knife's debouncing listener drops a second click that arrives right after the
        // first one, before back() can run twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.back();
            }
        });
        activity.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        activity.srl_outlets_cars_list = Utils.findRequiredViewAsType(view, R.id.srl_outlets_cars_list, "field 'srl_outlets_cars_list'", SwipeRefreshLayout.class);
        activity.rv_outlets_cars_list = Utils.findRequiredViewAsType(view, R.id.rv_outlets_cars_list, "field 'rv_outlets_cars_list'", RecyclerView.class);
        activity.activity_store_dtl = Utils.findRequiredViewAsType(view, R.id.activity_store_dtl, "field 'activity_store_dtl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreDtlActivity activity = this.activity;
        // A null activity means unbind already ran.
        if (activity == null) {
            throw new IllegalStateException(
                    "Bindings already cleared.");
        }
        this.activity = null;
        activity.iv_back = null;
        activity.tv_title = null;
        activity.srl_outlets_cars_list = null;
        activity.rv_outlets_cars_list = null;
        activity.activity_store_dtl = null;

        // Removing the listener drops the view's reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
