/*
 * Attaches LoginActivity's layout to its fields and click methods. The back icon calls back(); the
 * eye icon and the reset, register and login texts all call operate(v), which tells them apart by
 * id. Each clickable view is also kept in a field of its own, so unbind() can remove its listener.
 * unbind() then nulls the activity's view fields and can run only once.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewBack;

  private View viewSeePass;

  private View viewResetPass;

  private View viewRegister;

  private View viewLogin;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so every id in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in the error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run back()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // The title is bound as a field only and gets no listener.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The eye icon is both a bound field and a click source.
    view = Utils.findRequiredView(source, R.id.iv_login_see_pass, "field 'iv_login_see_pass' and method 'operate'");
    target.iv_login_see_pass = Utils.castView(view, R.id.iv_login_see_pass, "field 'iv_login_see_pass'", ImageView.class);
    viewSeePass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    target.edt_login_pass = Utils.findRequiredViewAsType(source, R.id.edt_login_pass, "field 'edt_login_pass'", EditText.class);
    target.edt_login_phone = Utils.findRequiredViewAsType(source, R.id.edt_login_phone, "field 'edt_login_phone'", EditText.class);
    target.activity_login = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'activity_login'", LinearLayout.class);
    // The reset, register and login texts are click sources only, with no activity field. Keeping
    // them in viewResetPass, viewRegister and viewLogin is what lets unbind() reach them.
    view = Utils.findRequiredView(source, R.id.tv_reset_pass, "method 'operate'");
    viewResetPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'operate'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'operate'");
    viewLogin = view;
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
    // target is nulled before the work, so a second unbind() reaches the throw instead of
    // dereferencing cleared fields.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.iv_login_see_pass = null;
    target.edt_login_pass = null;
    target.edt_login_phone = null;
    target.activity_login = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSeePass.setOnClickListener(null);
    viewSeePass = null;
    viewResetPass.setOnClickListener(null);
    viewResetPass = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
