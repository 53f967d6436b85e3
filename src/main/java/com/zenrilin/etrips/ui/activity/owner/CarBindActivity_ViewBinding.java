/*
 * Connects CarBindActivity's annotated fields and click methods to views found under a root view.
 * The back arrow forwards to back(), each of the five type tabs to tab(v) and the add button to
 * operate(v). The title, edit texts, root layout and checkboxes are plain field lookups. unbind()
 * nulls every field and removes every listener it set, and can run only once.
 */
package com.zenrilin.etrips.ui.activity.owner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;

public class CarBindActivity_ViewBinding implements Unbinder {
    private CarBindActivity target;

    /**
     * Holds one reference for each view given a click listener here, so unbind() can detach each
     * of them.
     */
    private View viewBack;
    private View viewType1;
    private View viewType2;
    private View viewType3;
    private View viewType4;
    private View viewType5;
    private View viewAdd;

    @UiThread
    public CarBindActivity_ViewBinding(CarBindActivity target) {
        // The decor view is used as the root, so every id is searched in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarBindActivity_ViewBinding(final CarBindActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing, findRequiredView throws, naming the field and method; castView
        // then checks that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one call and adds no
        // listener.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.edt_bind_plate = Utils.findRequiredViewAsType(source, R.id.edt_bind_plate, "field 'edt_bind_plate'", EditText.class);
        target.edt_bind_type = Utils.findRequiredViewAsType(source, R.id.edt_bind_type, "field 'edt_bind_type'", EditText.class);
        target.edt_bind_brand = Utils.findRequiredViewAsType(source, R.id.edt_bind_brand, "field 'edt_bind_brand'", EditText.class);
        target.activity_car_bind = Utils.findRequiredViewAsType(source, R.id.activity_car_bind, "field 'activity_car_bind'", LinearLayout.class);
        // Each tab gets its own listener, but all of them call the same tab(v). The clicked view
        // is passed so tab() can tell the tabs apart by id.
        view = Utils.findRequiredView(source, R.id.tv_car_bind_type1, "field 'tv_car_bind_type1' and method 'tab'");
        target.tv_car_bind_type1 = Utils.castView(view, R.id.tv_car_bind_type1, "field 'tv_car_bind_type1'", TextView.class);
        viewType1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tab(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_car_bind_type2, "field 'tv_car_bind_type2' and method 'tab'");
        target.tv_car_bind_type2 = Utils.castView(view, R.id.tv_car_bind_type2, "field 'tv_car_bind_type2'", TextView.class);
        viewType2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tab(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_car_bind_type3, "field 'tv_car_bind_type3' and method 'tab'");
        target.tv_car_bind_type3 = Utils.castView(view, R.id.tv_car_bind_type3, "field 'tv_car_bind_type3'", TextView.class);
        viewType3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tab(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_car_bind_type4, "field 'tv_car_bind_type4' and method 'tab'");
        target.tv_car_bind_type4 = Utils.castView(view, R.id.tv_car_bind_type4, "field 'tv_car_bind_type4'", TextView.class);
        viewType4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tab(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_car_bind_type5, "field 'tv_car_bind_type5' and method 'tab'");
        target.tv_car_bind_type5 = Utils.castView(view, R.id.tv_car_bind_type5, "field 'tv_car_bind_type5'", TextView.class);
        viewType5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tab(v);
            }
        });
        // The checkboxes get no click listener here; their change listeners are set in initView().
        target.cb_car_bind_1 = Utils.findRequiredViewAsType(source, R.id.cb_car_bind_1, "field 'cb_car_bind_1'", CheckBox.class);
        target.cb_car_bind_2 = Utils.findRequiredViewAsType(source, R.id.cb_car_bind_2, "field 'cb_car_bind_2'", CheckBox.class);
        target.cb_car_bind_3 = Utils.findRequiredViewAsType(source, R.id.cb_car_bind_3, "field 'cb_car_bind_3'", CheckBox.class);
        // The add button has no field in the activity, so only viewAdd keeps it.
        view = Utils.findRequiredView(source, R.id.tv_bind_add, "method 'operate'");
        viewAdd = view;
        // Like every listener here, this is ButterKnife's debouncing listener, which filters rapid
        // repeated clicks before operate() is called.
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
        CarBindActivity target = this.target;
        // target is read and cleared before any other work, so a second unbind() throws instead of
        // touching views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding onto its views after unbinding.
        target.iv_back = null;
        target.tv_title = null;
        target.edt_bind_plate = null;
        target.edt_bind_type = null;
        target.edt_bind_brand = null;
        target.activity_car_bind = null;
        target.tv_car_bind_type1 = null;
        target.tv_car_bind_type2 = null;
        target.tv_car_bind_type3 = null;
        target.tv_car_bind_type4 = null;
        target.tv_car_bind_type5 = null;
        target.cb_car_bind_1 = null;
        target.cb_car_bind_2 = null;
        target.cb_car_bind_3 = null;

        // Each listener is an anonymous class that captures target, so removing it drops the
        // view's reference to the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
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
        viewAdd.setOnClickListener(null);
        viewAdd = null;
    }
}
