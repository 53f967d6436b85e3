/*
 * Binds ResetPassActivity's annotated view fields to the views in its layout and forwards clicks
 * from four views to the activity's back and operate handlers. Each required view is looked up by
 * id and cast to its field's type. Views that carry a click listener are also kept here so unbind
 * can later remove the listener. unbind clears all eight fields and the four listeners, and throws
 * if it is called a second time.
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

public class ResetPassActivity_ViewBinding implements Unbinder {
  private ResetPassActivity target;

  private View viewBack;

  private View viewResetSeePass;

  private View viewResetVerify;

  private View viewResetConfirm;

  @UiThread
  public ResetPassActivity_ViewBinding(ResetPassActivity target) {
    // Searches from the window's decor view, so every id must be in the activity's content
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPassActivity_ViewBinding(final ResetPassActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws here, and the message names the field or method
    // being bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_reset_see_pass, "field 'iv_reset_see_pass' and method 'operate'");
    target.iv_reset_see_pass = Utils.castView(view, R.id.iv_reset_see_pass, "field 'iv_reset_see_pass'", ImageView.class);
    viewResetSeePass = view;
    // Three of the four listeners call operate with the clicked view, which switches on its id;
    // iv_back goes to back instead.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    target.edt_reset_pass = Utils.findRequiredViewAsType(source, R.id.edt_reset_pass, "field 'edt_reset_pass'", EditText.class);
    target.edt_reset_phone = Utils.findRequiredViewAsType(source, R.id.edt_reset_phone, "field 'edt_reset_phone'", EditText.class);
    target.edt_reset_verify = Utils.findRequiredViewAsType(source, R.id.edt_reset_verify, "field 'edt_reset_verify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_reset_verify, "field 'tv_reset_verify' and method 'operate'");
    target.tv_reset_verify = Utils.castView(view, R.id.tv_reset_verify, "field 'tv_reset_verify'", TextView.class);
    viewResetVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    target.activity_reset_pass = Utils.findRequiredViewAsType(source, R.id.activity_reset_pass, "field 'activity_reset_pass'", LinearLayout.class);
    // tv_reset_confirm has no field in the activity, so only this binding holds a reference to it.
    view = Utils.findRequiredView(source, R.id.tv_reset_confirm, "method 'operate'");
    viewResetConfirm = view;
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
    ResetPassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later call throw above.
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.iv_reset_see_pass = null;
    target.edt_reset_pass = null;
    target.edt_reset_phone = null;
    target.edt_reset_verify = null;
    target.tv_reset_verify = null;
    target.activity_reset_pass = null;

    // Removing the listeners releases the anonymous classes that capture the activity, so the
    // views stop keeping it reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewResetSeePass.setOnClickListener(null);
    viewResetSeePass = null;
    viewResetVerify.setOnClickListener(null);
    viewResetVerify = null;
    viewResetConfirm.setOnClickListener(null);
    viewResetConfirm = null;
  }
}
