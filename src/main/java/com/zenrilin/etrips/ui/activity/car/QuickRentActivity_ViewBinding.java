/*
 * Binds QuickRentActivity's annotated fields to views found in a layout, routes clicks to its back
 * and operate methods, and undoes all of it in unbind. The constructor looks up each required view
 * by id and casts it to the field's type. For clickable views it also attaches a debouncing
 * listener and keeps the view in a private field. unbind clears the activity's view fields and
 * those listeners, and may run only once per binding.
 */
package com.zenrilin.etrips.ui.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.utils.RangeSeekBar;

public class QuickRentActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null afterwards marks the binding as used up.
     */
    private QuickRentActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners. The submit view has no
     * field on the activity, so its field here is its only reference.
     */
    private View viewBack;
    private View viewPickupTime;
    private View viewReturnTime;
    private View viewType1;
    private View viewType2;
    private View viewType3;
    private View viewType4;
    private View viewType5;
    private View viewSubmit;

    @UiThread
    public QuickRentActivity_ViewBinding(QuickRentActivity target) {
        // Binding from the activity uses its window's decor view as the search root, so every id
        // below must be somewhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuickRentActivity_ViewBinding(final QuickRentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing. The description string names the field
        // and method only for that error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        viewBack = view;
        // Debounced, so a rapid repeat tap is dropped instead of running back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        // Views that are only read or changed, never clicked, are found and cast in one step and
        // keep no extra reference here.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.activity_quick_rent = Utils.findRequiredViewAsType(source, R.id.activity_quick_rent, "field 'activity_quick_rent'", LinearLayout.class);
        target.rsb_quick_rent_range = Utils.findRequiredViewAsType(source, R.id.rsb_quick_rent_range, "field 'rsb_quick_rent_range'", RangeSeekBar.class);
        target.tv_quick_rent_min = Utils.findRequiredViewAsType(source, R.id.tv_quick_rent_min, "field 'tv_quick_rent_min'", TextView.class);
        target.tv_quick_rent_max = Utils.findRequiredViewAsType(source, R.id.tv_quick_rent_max, "field 'tv_quick_rent_max'", TextView.class);
        // Pickup time, return time and the five type views all route to the same operate method,
        // which tells them apart by id.
        view = Utils.findRequiredView(source, R.id.tv_quick_rent_pickup_time, "field 'tv_quick_rent_pickup_time' and method 'operate'");
        target.tv_quick_rent_pickup_time = Utils.castView(view, R.id.tv_quick_rent_pickup_time, "field 'tv_quick_rent_pickup_time'", TextView.class);
        viewPickupTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operate(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_quick_rent_return_time, "field 'tv_quick_rent_return_time' and method 'operate'");
        target.tv_quick_rent_return_time = Utils.castView(view, R.id.tv_quick_rent_return_time, "field 'tv_quick_rent_return_time'", TextView.class);
        viewReturnTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operate(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_quick_rent_type1, "field 'tv_quick_rent_type1' and method 'operate'");
        target.tv_quick_rent_type1 = Utils.castView(view, R.id.tv_quick_rent_type1, "field 'tv_quick_rent_type1'", TextView.class);
        viewType1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operate(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_quick_rent_type2, "field 'tv_quick_rent_type2' and method 'operate'");
        target.tv_quick_rent_type2 = Utils.castView(view, R.id.tv_quick_rent_type2, "field 'tv_quick_rent_type2'", TextView.class);
        viewType2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operate(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_quick_rent_type3, "field 'tv_quick_rent_type3' and method 'operate'");
        target.tv_quick_rent_type3 = Utils.castView(view, R.id.tv_quick_rent_type3, "field 'tv_quick_rent_type3'", TextView.class);
        viewType3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operate(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_quick_rent_type4, "field 'tv_quick_rent_type4' and method 'operate'");
        target.tv_quick_rent_type4 = Utils.castView(view, R.id.tv_quick_rent_type4, "field 'tv_quick_rent_type4'", TextView.class);
        viewType4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operate(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_quick_rent_type5, "field 'tv_quick_rent_type5' and method 'operate'");
        target.tv_quick_rent_type5 = Utils.castView(view, R.id.tv_quick_rent_type5, "field 'tv_quick_rent_type5'", TextView.class);
        viewType5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operate(v);
            }
        });
        // No checkbox listeners are attached here; the activity registers its own in initView.
        target.cb_quick_rent_1 = Utils.findRequiredViewAsType(source, R.id.cb_quick_rent_1, "field 'cb_quick_rent_1'", CheckBox.class);
        target.cb_quick_rent_2 = Utils.findRequiredViewAsType(source, R.id.cb_quick_rent_2, "field 'cb_quick_rent_2'", CheckBox.class);
        target.cb_quick_rent_3 = Utils.findRequiredViewAsType(source, R.id.cb_quick_rent_3, "field 'cb_quick_rent_3'", CheckBox.class);
        // Submit is bound for its click only, since the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.tv_quick_rent_submit, "method 'operate'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operate(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuickRentActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so the guard above trips on any later call.
        this.target = null;

        // Nulling the activity's view fields lets the views be released while the activity object
        // lives on.
        target.iv_back = null;
        target.tv_title = null;
        target.activity_quick_rent = null;
        target.rsb_quick_rent_range = null;
        target.tv_quick_rent_min = null;
        target.tv_quick_rent_max = null;
        target.tv_quick_rent_pickup_time = null;
        target.tv_quick_rent_return_time = null;
        target.tv_quick_rent_type1 = null;
        target.tv_quick_rent_type2 = null;
        target.tv_quick_rent_type3 = null;
        target.tv_quick_rent_type4 = null;
        target.tv_quick_rent_type5 = null;
        target.cb_quick_rent_1 = null;
        target.cb_quick_rent_2 = null;
        target.cb_quick_rent_3 = null;

        // Removing each listener breaks the reference from the view back to the activity, held by
        // the anonymous listener through target.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewPickupTime.setOnClickListener(null);
        viewPickupTime = null;
        viewReturnTime.setOnClickListener(null);
        viewReturnTime = null;
        viewType1.setOnClickListener(null);
        viewType1 = null;
        viewType2.setOnClickListener(null);
        viewType2 = null;
        viewType3.setOnClickListener(null);
        viewType3 = null;
        viewType4.setOnClickListener(null);
        viewType4 = null;
        viewType5.setOnClickListener(null);
        viewType5 = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
