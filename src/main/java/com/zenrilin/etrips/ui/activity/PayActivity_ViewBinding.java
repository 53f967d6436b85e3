/*
 * Butter Knife view binding for PayActivity. The constructor finds each required view under a root
 * view, stores it in the matching activity field, and wires the back icon to back() and the
 * confirm view to pay() through debouncing listeners. unbind() clears those fields and listeners,
 * and it may be called only once.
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

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Target being bound. It is set to null in unbind(), which marks the binding as cleared.
   */
  private PayActivity activity;

  /**
   * Views carrying click listeners, kept so unbind() can detach them; the confirm view has no
   * activity field, so confirmView is its only reference.
   */
  private View backView;
  private View confirmView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity activity) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity activity, View source) {
    this.activity = activity;

    View view;
    // Throws if the id is missing, and castView below throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    activity.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.back();
      }
    });
    activity.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The root layout bound here is the view PayActivity anchors its Snackbars to.
    activity.activity_pay = Utils.findRequiredViewAsType(source, R.id.activity_pay, "field 'activity_pay'", LinearLayout.class);
    activity.cb_pay_unionpay = Utils.findRequiredViewAsType(source, R.id.cb_pay_unionpay, "field 'cb_pay_unionpay'", CheckBox.class);
    activity.cb_pay_alipay = Utils.findRequiredViewAsType(source, R.id.cb_pay_alipay, "field 'cb_pay_alipay'", CheckBox.class);
    activity.cb_pay_wechatpay = Utils.findRequiredViewAsType(source, R.id.cb_pay_wechatpay, "field 'cb_pay_wechatpay'", CheckBox.class);
    activity.tv_pay_coupons = Utils.findRequiredViewAsType(source, R.id.tv_pay_coupons, "field 'tv_pay_coupons'", TextView.class);
    activity.tv_pay_prepay_amount = Utils.findRequiredViewAsType(source, R.id.tv_pay_prepay_amount, "field 'tv_pay_prepay_amount'", TextView.class);
    activity.tv_pay_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_pay_order_amount, "field 'tv_pay_order_amount'", TextView.class);
    // Bound for the click only, so there is no activity field to fill.
    view = Utils.findRequiredView(source, R.id.tv_pay_order_confirm, "method 'pay'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.pay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity activity = this.activity;
    // A repeated unbind() throws instead of clearing things twice.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.iv_back = null;
    activity.tv_title = null;
    activity.activity_pay = null;
    activity.cb_pay_unionpay = null;
    activity.cb_pay_alipay = null;
    activity.cb_pay_wechatpay = null;
    activity.tv_pay_coupons = null;
    activity.tv_pay_prepay_amount = null;
    activity.tv_pay_order_amount = null;

    // Removing the listeners drops the views' references to the anonymous classes, which capture
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
