/*
 * Connects CouponActivity's annotated fields and click methods to views looked up under a root
 * view, and undoes that in unbind. The one-argument constructor uses the activity window's decor
 * view as the root. Both buttons get a DebouncingOnClickListener that calls back() or mineCode().
 * Their views are kept in backView and mineCodeView so unbind can remove those listeners.
 */
package com.zenrilin.etrips.ui.activity.mine;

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

/**
 * A {@link Unbinder} that works with a {@link CouponActivity}.
 */
public class CouponActivity_ViewBinding implements Unbinder {
    private CouponActivity target;

    private View backView;
    private View mineCodeView;

    @UiThread
    public CouponActivity_ViewBinding(CouponActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public CouponActivity_ViewBinding(final CouponActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right_button, "field 'iv_right_button' and method 'mineCode'");
        target.iv_right_button = Utils.castView(view, R.id.iv_right_button, "field 'iv_right_button'", ImageView.class);
        mineCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.mineCode();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.activity_coupon = Utils.findRequiredViewAsType(source, R.id.activity_coupon, "field 'activity_coupon'", LinearLayout.class);
        target.rv_coupon_list = Utils.findRequiredViewAsType(source, R.id.rv_coupon_list, "field 'rv_coupon_list'", RecyclerView.class);
        target.srl_coupon_list = Utils.findRequiredViewAsType(source, R.id.srl_coupon_list, "field 'srl_coupon_list'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponActivity target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.iv_right_button = null;
        target.tv_title = null;
        target.activity_coupon = null;
        target.rv_coupon_list = null;
        target.srl_coupon_list = null;

        // Removing the listeners drops their reference to the activity held by the button views.
        backView.setOnClickListener(null);
        backView = null;
        mineCodeView.setOnClickListener(null);
        mineCodeView = null;
    }
}
