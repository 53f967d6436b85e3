/*
 * Wires a WithdrawActivity's views to its fields and click handlers, looking each one up by id
 * under a root view, and undoes that wiring in unbind. The one-argument constructor uses the
 * activity window's decor view as the root, so the activity's content must already be set. Back
 * clicks go to back. The right button and the confirm text both go to operate, which receives the
 * clicked view and so can tell the two apart.
 */
package com.zenrilin.etrips.ui.activity.owner;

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

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * The clicked views are also held here because unbind nulls the activity's fields before it
   * detaches the listeners.
   */
  private View backView;

  private View rightButtonView;

  private View confirmView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing from the layout or
    // the view has the wrong type, so a layout change that drops a view fails at bind time.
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
    view = Utils.findRequiredView(source, R.id.iv_right_button, "field 'iv_right_button' and method 'operate'");
    target.iv_right_button = Utils.castView(view, R.id.iv_right_button, "field 'iv_right_button'", ImageView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operate(p0);
      }
    });
    target.tv_withdraw_wallet = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_wallet, "field 'tv_withdraw_wallet'", TextView.class);
    target.tv_withdraw_amount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_amount, "field 'tv_withdraw_amount'", TextView.class);
    target.activity_withdraw = Utils.findRequiredViewAsType(source, R.id.activity_withdraw, "field 'activity_withdraw'", LinearLayout.class);
    // Only a listener is bound here; the activity keeps no field for the confirm view, so unbind
    // reaches it only through confirmView.
    view = Utils.findRequiredView(source, R.id.tv_withdraw_confirm, "method 'operate'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operate(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws here instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.iv_right_button = null;
    target.tv_withdraw_wallet = null;
    target.tv_withdraw_amount = null;
    target.activity_withdraw = null;

    backView.setOnClickListener(null);
    backView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
