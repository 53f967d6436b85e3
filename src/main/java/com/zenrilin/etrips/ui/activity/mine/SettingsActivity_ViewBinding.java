/*
 * Binds SettingsActivity's back icon, title and root layout into its fields and attaches debounced
 * click listeners. The back icon calls back(), and the five rows for authentication, password
 * change, logout, IP setup and the about page all call operate() with the tapped view. Each
 * clickable view is kept in its own field so that unbind() can detach its listener later. The
 * constructor needs the layout already inflated, and unbind() may run only once.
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

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;

    private View viewBack;

    private View viewAuthentication;

    private View viewModifyPass;

    private View viewLogOut;

    private View viewSetIp;

    private View viewAboutUs;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // Searches from the decor view, so an id anywhere in the activity's window is found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        viewBack = view;
        // The back icon is the only view that is both stored on the activity and clickable, which
        // is why it alone goes through castView's type check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.activity_settings = Utils.findRequiredViewAsType(source, R.id.activity_settings, "field 'activity_settings'", LinearLayout.class);
        // The rows are looked up only for their clicks and are not stored on the activity.
        // operate() tells them apart with getId(), so each listener passes on the view it
        // received.
        view = Utils.findRequiredView(source, R.id.tbr_settings_authentication, "method 'operate'");
        viewAuthentication = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operate(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tbr_modify_pass, "method 'operate'");
        viewModifyPass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operate(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tbr_log_out, "method 'operate'");
        viewLogOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operate(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tbr_set_ip, "method 'operate'");
        viewSetIp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operate(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tbr_about_us, "method 'operate'");
        viewAboutUs = view;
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
        SettingsActivity target = this.target;
        // target is cleared before anything else, so a repeated call throws instead of nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.activity_settings = null;

        // Each listener is removed and its view reference dropped, which removes the views'
        // references to the activity that the anonymous listeners captured.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewAuthentication.setOnClickListener(null);
        viewAuthentication = null;
        viewModifyPass.setOnClickListener(null);
        viewModifyPass = null;
        viewLogOut.setOnClickListener(null);
        viewLogOut = null;
        viewSetIp.setOnClickListener(null);
        viewSetIp = null;
        viewAboutUs.setOnClickListener(null);
        viewAboutUs = null;
    }
}
