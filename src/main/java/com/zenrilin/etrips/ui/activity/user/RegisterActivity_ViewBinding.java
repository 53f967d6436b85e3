/*
 * Attaches RegisterActivity's annotated fields to views in the activity layout and routes clicks
 * on five views to the activity's back and operate handlers. The constructor looks up each
 * required view by id, casts it to the field's declared type and assigns it. It also keeps a
 * reference to every view that got a click listener. unbind reverses this by clearing the fields
 * and removing those listeners, and it works once per binding, since a second call finds the
 * target already cleared and throws.
 */
package com.zenrilin.etrips.ui.activity.user;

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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterward marks the binding as released.
   */
  private RegisterActivity target;

  private View viewBack;

  private View viewRegisterVerify;

  private View viewRegisterSeePass;

  private View viewRegisterRegister;

  private View viewRegisterRule;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere in the
    // activity's content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into Butter Knife's error message when the id is absent, so a
    // missing view fails here rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewBack = view;
    // The debouncing listener ignores further clicks until its re-enable is posted back on the
    // main thread, so a quick double tap reaches back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.edt_register_phone = Utils.findRequiredViewAsType(source, R.id.edt_register_phone, "field 'edt_register_phone'", EditText.class);
    target.edt_register_verify = Utils.findRequiredViewAsType(source, R.id.edt_register_verify, "field 'edt_register_verify'", EditText.class);
    target.edt_register_pass = Utils.findRequiredViewAsType(source, R.id.edt_register_pass, "field 'edt_register_pass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_verify, "field 'tv_register_verify' and method 'operate'");
    target.tv_register_verify = Utils.castView(view, R.id.tv_register_verify, "field 'tv_register_verify'", TextView.class);
    viewRegisterVerify = view;
    // All four operate listeners pass the clicked view, so operate must tell them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_register_see_pass, "field 'iv_register_see_pass' and method 'operate'");
    target.iv_register_see_pass = Utils.castView(view, R.id.iv_register_see_pass, "field 'iv_register_see_pass'", ImageView.class);
    viewRegisterSeePass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    target.activity_register = Utils.findRequiredViewAsType(source, R.id.activity_register, "field 'activity_register'", LinearLayout.class);
    // Bound for its click only: the activity has no field for this view, so viewRegisterRegister
    // is the only reference kept, and unbind uses it to remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_register_register, "method 'operate'");
    viewRegisterRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_rule, "method 'operate'");
    viewRegisterRule = view;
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
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a repeated call hits the exception above.
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.edt_register_phone = null;
    target.edt_register_verify = null;
    target.edt_register_pass = null;
    target.tv_register_verify = null;
    target.iv_register_see_pass = null;
    target.activity_register = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer keep it reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRegisterVerify.setOnClickListener(null);
    viewRegisterVerify = null;
    viewRegisterSeePass.setOnClickListener(null);
    viewRegisterSeePass = null;
    viewRegisterRegister.setOnClickListener(null);
    viewRegisterRegister = null;
    viewRegisterRule.setOnClickListener(null);
    viewRegisterRule = null;
  }
}
