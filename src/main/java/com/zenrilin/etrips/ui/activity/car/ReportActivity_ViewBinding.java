/*
 * Binds ReportActivity's back icon, title and root layout, and sends back-icon clicks to back
 * through a debouncing listener. unbind reverses all of this.
 */
package com.zenrilin.etrips.ui.activity.car;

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

public class ReportActivity_ViewBinding implements Unbinder {
    private ReportActivity target;

    private View viewBack;

    @UiThread
    public ReportActivity_ViewBinding(ReportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing; the description string only labels that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        // Kept so unbind can remove its click listener.
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.activity_report = Utils.findRequiredViewAsType(source, R.id.activity_report, "field 'activity_report'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportActivity target = this.target;
        // Guards against a second unbind, since target is cleared right after and any later call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.activity_report = null;

        // Removing the listener drops the view's reference to the activity, held by the anonymous
        // listener.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
