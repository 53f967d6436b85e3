/*
 * Connects AuthenticationActivity's fields to views found by id in a source view. The back icon is
 * wired to back(), while the three photo slots and the submit button are wired to operate(v), each
 * through a DebouncingOnClickListener. unbind clears all the fields and listeners and may run only
 * once per binding.
 */
package com.zenrilin.etrips.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private AuthenticationActivity target;

    /**
     * These view fields are kept only so unbind can remove their click listeners; submit has no
     * field in the activity, so this is its only reference.
     */
    private View backView;

    private View submitView;

    private View idCardFrontView;

    private View idCardBackView;

    private View driveView;

    @UiThread
    public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
        // With no source given, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthenticationActivity_ViewBinding(final AuthenticationActivity target,
        View source) {
        this.target = target;

        View view;
        // findRequiredView fails, using this description, when the layout has no view with the id;
        // castView checks that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backView = view;
        // The debouncing listener guards against rapid repeated taps before forwarding to back().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_auth_idcar_1, "field 'iv_auth_idcar_1' and method 'operate'");
        target.iv_auth_idcar_1 = Utils.castView(view, R.id.iv_auth_idcar_1, "field 'iv_auth_idcar_1'", ImageView.class);
        idCardFrontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operate(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_auth_idcar_2, "field 'iv_auth_idcar_2' and method 'operate'");
        target.iv_auth_idcar_2 = Utils.castView(view, R.id.iv_auth_idcar_2, "field 'iv_auth_idcar_2'", ImageView.class);
        idCardBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operate(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_auth_drive, "field 'iv_auth_drive' and method 'operate'");
        target.iv_auth_drive = Utils.castView(view, R.id.iv_auth_drive, "field 'iv_auth_drive'", ImageView.class);
        driveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operate(v);
            }
        });
        target.edt_auth_real_name = Utils.findRequiredViewAsType(source, R.id.edt_auth_real_name, "field 'edt_auth_real_name'", EditText.class);
        target.edt_auth_idcard_no = Utils.findRequiredViewAsType(source, R.id.edt_auth_idcard_no, "field 'edt_auth_idcard_no'", EditText.class);
        target.edt_auth_drive_no = Utils.findRequiredViewAsType(source, R.id.edt_auth_drive_no, "field 'edt_auth_drive_no'", EditText.class);
        target.activity_authentication = Utils.findRequiredViewAsType(source, R.id.activity_authentication, "field 'activity_authentication'", LinearLayout.class);
        // The submit button is bound to operate only and has no matching field in the activity.
        view = Utils.findRequiredView(source, R.id.tv_auth_submit, "method 'operate'");
        submitView = view;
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
        AuthenticationActivity target = this.target;
        // A second unbind throws, because target was already cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.iv_auth_idcar_1 = null;
        target.iv_auth_idcar_2 = null;
        target.iv_auth_drive = null;
        target.edt_auth_real_name = null;
        target.edt_auth_idcard_no = null;
        target.edt_auth_drive_no = null;
        target.activity_authentication = null;

        // Removes each listener so the views no longer hold callbacks that reach the activity,
        // then drops the view references.
        backView.setOnClickListener(null);
        backView = null;
        idCardFrontView.setOnClickListener(null);
        idCardFrontView = null;
        idCardBackView.setOnClickListener(null);
        idCardBackView = null;
        driveView.setOnClickListener(null);
        driveView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
