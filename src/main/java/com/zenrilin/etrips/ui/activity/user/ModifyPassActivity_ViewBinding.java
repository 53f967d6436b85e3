/*
 * Attaches ModifyPassActivity's layout to its fields and click methods. The back icon calls
 * back(); both eye icons and the change text call operate(v), which tells them apart by id. The
 * clickable views are also kept in fields of their own, so unbind() can remove their listeners.
 * unbind() then nulls the activity's view fields and throws if called a second time.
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

public class ModifyPassActivity_ViewBinding implements Unbinder {
  private ModifyPassActivity target;

  private View viewBack;

  private View viewOldPass;

  private View viewNewPass;

  private View viewModify;

  @UiThread
  public ModifyPassActivity_ViewBinding(ModifyPassActivity target) {
    // Uses the window's decor view as the search root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPassActivity_ViewBinding(final ModifyPassActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in the error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.activity_modify_pass = Utils.findRequiredViewAsType(source, R.id.activity_modify_pass, "field 'activity_modify_pass'", LinearLayout.class);
    target.edt_modify_old_pass = Utils.findRequiredViewAsType(source, R.id.edt_modify_old_pass, "field 'edt_modify_old_pass'", EditText.class);
    // Each eye icon is both a bound field and a click source; the two share operate(v) and are
    // told apart by id.
    view = Utils.findRequiredView(source, R.id.iv_modify_old_pass, "field 'iv_modify_old_pass' and method 'operate'");
    target.iv_modify_old_pass = Utils.castView(view, R.id.iv_modify_old_pass, "field 'iv_modify_old_pass'", ImageView.class);
    viewOldPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    target.edt_modify_new_pass = Utils.findRequiredViewAsType(source, R.id.edt_modify_new_pass, "field 'edt_modify_new_pass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_modify_new_pass, "field 'iv_modify_new_pass' and method 'operate'");
    target.iv_modify_new_pass = Utils.castView(view, R.id.iv_modify_new_pass, "field 'iv_modify_new_pass'", ImageView.class);
    viewNewPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    // The change text is a click source only; viewModify is kept so that unbind() can detach it.
    view = Utils.findRequiredView(source, R.id.tv_modify, "method 'operate'");
    viewModify = view;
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
    // target is nulled before the work, so a second call reaches the throw instead of
    // dereferencing cleared fields.
    ModifyPassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.activity_modify_pass = null;
    target.edt_modify_old_pass = null;
    target.iv_modify_old_pass = null;
    target.edt_modify_new_pass = null;
    target.iv_modify_new_pass = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewOldPass.setOnClickListener(null);
    viewOldPass = null;
    viewNewPass.setOnClickListener(null);
    viewNewPass = null;
    viewModify.setOnClickListener(null);
    viewModify = null;
  }
}
