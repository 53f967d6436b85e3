/*
 * Binds CarListActivity's back button, title and root layout fields. It also wires the back button
 * to back and the list item to go2Dtl through debounced click listeners. unbind nulls those fields
 * and detaches both listeners, and it throws if called a second time.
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

public class CarListActivity_ViewBinding implements Unbinder {

    private CarListActivity target;
    /**
     * These views are kept only so unbind can remove their listeners; the list item has no field
     * on the activity.
     */
    private View backView;
    private View itemView;

    @UiThread
    public CarListActivity_ViewBinding(CarListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarListActivity_ViewBinding(final CarListActivity target, View source) {
        this.target = target;

        View view;
        // The description appears in the exception thrown when iv_back is missing; castView below
        // throws the same way if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.activity_car_list = Utils.findRequiredViewAsType(source, R.id.activity_car_list, "field 'activity_car_list'", LinearLayout.class);

        // ll_car_list_item is bound only to a method, but it is still required, so a layout
        // without it makes construction throw.
        view = Utils.findRequiredView(source, R.id.ll_car_list_item, "method 'go2Dtl'");
        itemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2Dtl();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CarListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target is what makes a repeated unbind fail the null check above.
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.activity_car_list = null;

        // Removing the listeners drops the activity reference they captured, so the views no
        // longer keep it reachable.
        backView.setOnClickListener(null);
        backView = null;
        itemView.setOnClickListener(null);
        itemView = null;
    }
}
