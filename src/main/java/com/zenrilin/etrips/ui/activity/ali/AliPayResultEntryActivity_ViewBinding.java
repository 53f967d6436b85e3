/*
 * Looks up the views of AliPayResultEntryActivity, assigns them to its fields and attaches
 * debounced click listeners for back, home and order. The views that carry listeners are kept
 * here, so unbind can remove those listeners as well as null the activity's fields. unbind works
 * once and throws after that.
 */
package com.zenrilin.etrips.ui.activity.ali;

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

public class AliPayResultEntryActivity_ViewBinding implements Unbinder {
  private AliPayResultEntryActivity target;

  private View backView;

  private View homeView;

  private View orderView;

  @UiThread
  public AliPayResultEntryActivity_ViewBinding(AliPayResultEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliPayResultEntryActivity_ViewBinding(final AliPayResultEntryActivity target,
      View source) {
    this.target = target;

    View view;
    // iv_back is both a field and a click target, so it is found once, cast to ImageView and also
    // kept as backView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives in quick succession, so a
    // double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_pay_succeed = Utils.findRequiredViewAsType(source, R.id.iv_pay_succeed, "field 'iv_pay_succeed'", ImageView.class);
    target.iv_pay_faile = Utils.findRequiredViewAsType(source, R.id.iv_pay_faile, "field 'iv_pay_faile'", ImageView.class);
    target.tv_pay_result = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tv_pay_result'", TextView.class);
    target.activity_alipay_result_entry = Utils.findRequiredViewAsType(source, R.id.activity_alipay_result_entry, "field 'activity_alipay_result_entry'", LinearLayout.class);
    // Home and order are click targets only, with no field, so only the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_wc_back_to_home, "method 'go2Home'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2Home();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go2_order, "method 'go2Order'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.go2Order();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AliPayResultEntryActivity target = this.target;
    // Stops a second unbind from running on already cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.iv_pay_succeed = null;
    target.iv_pay_faile = null;
    target.tv_pay_result = null;
    target.activity_alipay_result_entry = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    orderView.setOnClickListener(null);
    orderView = null;
  }
}
