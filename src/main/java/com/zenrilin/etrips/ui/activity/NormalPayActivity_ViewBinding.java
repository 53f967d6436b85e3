/*
 * Binds NormalPayActivity's ten view fields by id from a root view and attaches debounced click
 * listeners that call back() and confirm(). The one-argument constructor uses the window's decor
 * view as root. unbind reverses the same steps, nulling every field and removing both listeners,
 * and it works only once.
 */
package com.zenrilin.etrips.ui.activity;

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

public class NormalPayActivity_ViewBinding implements Unbinder {
  private NormalPayActivity target;

  private View backView;

  private View confirmView;

  @UiThread
  public NormalPayActivity_ViewBinding(NormalPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NormalPayActivity_ViewBinding(final NormalPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every view bound
    // here must exist in the tree under source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // Kept so that unbind can still detach the listener after the iv_back field has been nulled.
    backView = view;
    // DebouncingOnClickListener ignores a tap that arrives too soon after another, so back() does
    // not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.activity_normal_pay = Utils.findRequiredViewAsType(source, R.id.activity_normal_pay, "field 'activity_normal_pay'", LinearLayout.class);
    target.cb_normal_pay_unionpay = Utils.findRequiredViewAsType(source, R.id.cb_normal_pay_unionpay, "field 'cb_normal_pay_unionpay'", CheckBox.class);
    target.cb_normal_pay_alipay = Utils.findRequiredViewAsType(source, R.id.cb_normal_pay_alipay, "field 'cb_normal_pay_alipay'", CheckBox.class);
    target.cb_normal_pay_wechatpay = Utils.findRequiredViewAsType(source, R.id.cb_normal_pay_wechatpay, "field 'cb_normal_pay_wechatpay'", CheckBox.class);
    target.cb_normal_wallet = Utils.findRequiredViewAsType(source, R.id.cb_normal_wallet, "field 'cb_normal_wallet'", CheckBox.class);
    target.tv_normal_pay_amount = Utils.findRequiredViewAsType(source, R.id.tv_normal_pay_amount, "field 'tv_normal_pay_amount'", TextView.class);
    target.tv_normal_wallet_amount = Utils.findRequiredViewAsType(source, R.id.tv_normal_wallet_amount, "field 'tv_normal_wallet_amount'", TextView.class);
    target.tv_normal_real_amount = Utils.findRequiredViewAsType(source, R.id.tv_normal_real_amount, "field 'tv_normal_real_amount'", TextView.class);
    // The confirm button has no field in the activity. Only its listener is bound, and confirmView
    // keeps the view for unbind.
    view = Utils.findRequiredView(source, R.id.tv_normal_pay_confirm, "method 'confirm'");
    confirmView = view;
    // Debouncing matters most here, because each confirm call sends a new payment request through
    // the presenter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalPayActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.activity_normal_pay = null;
    target.cb_normal_pay_unionpay = null;
    target.cb_normal_pay_alipay = null;
    target.cb_normal_pay_wechatpay = null;
    target.cb_normal_wallet = null;
    target.tv_normal_pay_amount = null;
    target.tv_normal_wallet_amount = null;
    target.tv_normal_real_amount = null;

    // Listeners are removed after the fields are nulled, using the views kept in backView and
    // confirmView, and those references are then dropped too.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
