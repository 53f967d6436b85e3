/*
 * Butter Knife view binding for OrderDtlActivity. The constructor looks up each required view
 * under a root view, casts it where the activity has a field for it, and stores it in that field.
 * Clickable views get debouncing listeners that call activity.back() or activity.operate(v). Those
 * views are also kept here so unbind() can detach the listeners later. The binding must be built
 * after the activity's layout exists, because each lookup throws when an id is missing, and
 * unbind() clears the activity fields and listeners and may run only once.
 */
package com.zenrilin.etrips.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;

public class OrderDtlActivity_ViewBinding implements Unbinder {
  /**
   * Target whose fields are filled in. unbind() sets it to null, which marks the binding as
   * cleared.
   */
  private OrderDtlActivity activity;

  /**
   * Each view that received a click listener, kept so unbind() can remove it. dialRow and
   * refundView have no activity field, so these references are the only ones to them.
   */
  private View backView;
  private View prepayView;
  private View returnRow;
  private View pickupRow;
  private View payRow;
  private View dialRow;
  private View refundView;

  @UiThread
  public OrderDtlActivity_ViewBinding(OrderDtlActivity activity) {
    // Searches the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public OrderDtlActivity_ViewBinding(final OrderDtlActivity activity, View source) {
    this.activity = activity;

    View view;
    // findRequiredView throws when the id is absent. The description string names the field and
    // method, and only appears in that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    // castView checks that the found view really is an ImageView before it is assigned, and throws
    // on a mismatch.
    activity.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    // Butter Knife's debouncing listener ignores a second click that arrives before the first one
    // has finished dispatching. The guard is shared by every debouncing listener, so a rapid tap
    // on another bound view is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.back();
      }
    });
    activity.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    activity.activity_order_dtl = Utils.findRequiredViewAsType(source, R.id.activity_order_dtl, "field 'activity_order_dtl'", LinearLayout.class);
    activity.tv_current_status = Utils.findRequiredViewAsType(source, R.id.tv_current_status, "field 'tv_current_status'", TextView.class);
    activity.tv_current_plate = Utils.findRequiredViewAsType(source, R.id.tv_current_plate, "field 'tv_current_plate'", TextView.class);
    activity.tv_current_name = Utils.findRequiredViewAsType(source, R.id.tv_current_name, "field 'tv_current_name'", TextView.class);
    activity.tv_current_type = Utils.findRequiredViewAsType(source, R.id.tv_current_type, "field 'tv_current_type'", TextView.class);
    activity.tv_current_duration = Utils.findRequiredViewAsType(source, R.id.tv_current_duration, "field 'tv_current_duration'", TextView.class);
    activity.tv_current_picktime = Utils.findRequiredViewAsType(source, R.id.tv_current_picktime, "field 'tv_current_picktime'", TextView.class);
    activity.tv_current_pickaddr = Utils.findRequiredViewAsType(source, R.id.tv_current_pickaddr, "field 'tv_current_pickaddr'", TextView.class);
    activity.tv_current_destime = Utils.findRequiredViewAsType(source, R.id.tv_current_destime, "field 'tv_current_destime'", TextView.class);
    activity.tv_current_desaddr = Utils.findRequiredViewAsType(source, R.id.tv_current_desaddr, "field 'tv_current_desaddr'", TextView.class);
    activity.tv_current_meliage = Utils.findRequiredViewAsType(source, R.id.tv_current_meliage, "field 'tv_current_meliage'", TextView.class);
    // The prepay text doubles as a button. It calls the same operate(v) as the rows below, so
    // operate must tell them apart by v's id.
    view = Utils.findRequiredView(source, R.id.tv_current_prepay, "field 'tv_current_prepay' and method 'operate'");
    activity.tv_current_prepay = Utils.castView(view, R.id.tv_current_prepay, "field 'tv_current_prepay'", TextView.class);
    prepayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.operate(v);
      }
    });
    activity.tv_current_yajin = Utils.findRequiredViewAsType(source, R.id.tv_current_yajin, "field 'tv_current_yajin'", TextView.class);
    activity.tv_current_zujin = Utils.findRequiredViewAsType(source, R.id.tv_current_zujin, "field 'tv_current_zujin'", TextView.class);
    // The return, pickup and pay rows are each bound to a field and also wired to operate(v),
    // using the same find, cast, store and listen sequence.
    view = Utils.findRequiredView(source, R.id.tbr_current_return, "field 'tbr_current_return' and method 'operate'");
    activity.tbr_current_return = Utils.castView(view, R.id.tbr_current_return, "field 'tbr_current_return'", TableRow.class);
    returnRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tbr_current_pickup, "field 'tbr_current_pickup' and method 'operate'");
    activity.tbr_current_pickup = Utils.castView(view, R.id.tbr_current_pickup, "field 'tbr_current_pickup'", TableRow.class);
    pickupRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tbr_current_pay, "field 'tbr_current_pay' and method 'operate'");
    activity.tbr_current_pay = Utils.castView(view, R.id.tbr_current_pay, "field 'tbr_current_pay'", TableRow.class);
    payRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.operate(v);
      }
    });
    // This one is a plain field binding with no listener, unlike the refund text view bound
    // further down.
    activity.ll_current_rent_refund = Utils.findRequiredViewAsType(source, R.id.ll_current_rent_refund, "field 'll_current_rent_refund'", LinearLayout.class);
    // Bound for the click only: there is no activity field, so the view is reachable only through
    // dialRow.
    view = Utils.findRequiredView(source, R.id.tbr_current_dial, "method 'operate'");
    dialRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.operate(v);
      }
    });
    // Bound for the click only, like the dial row; its only reference is refundView.
    view = Utils.findRequiredView(source, R.id.tv_current_rent_refund, "method 'operate'");
    refundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.operate(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDtlActivity activity = this.activity;
    // A second unbind() call finds the target already null and throws instead of clearing things
    // twice.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so a call made while this one is still running also hits the
    // check above.
    this.activity = null;

    // Nulls every view field that the constructor assigned, so the activity keeps no references to
    // its views after unbinding.
    activity.iv_back = null;
    activity.tv_title = null;
    activity.activity_order_dtl = null;
    activity.tv_current_status = null;
    activity.tv_current_plate = null;
    activity.tv_current_name = null;
    activity.tv_current_type = null;
    activity.tv_current_duration = null;
    activity.tv_current_picktime = null;
    activity.tv_current_pickaddr = null;
    activity.tv_current_destime = null;
    activity.tv_current_desaddr = null;
    activity.tv_current_meliage = null;
    activity.tv_current_prepay = null;
    activity.tv_current_yajin = null;
    activity.tv_current_zujin = null;
    activity.tbr_current_return = null;
    activity.tbr_current_pickup = null;
    activity.tbr_current_pay = null;
    activity.ll_current_rent_refund = null;

    // Removing each listener drops the view's reference to the anonymous class, which captures the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    prepayView.setOnClickListener(null);
    prepayView = null;
    returnRow.setOnClickListener(null);
    returnRow = null;
    pickupRow.setOnClickListener(null);
    pickupRow = null;
    payRow.setOnClickListener(null);
    payRow = null;
    dialRow.setOnClickListener(null);
    dialRow = null;
    refundView.setOnClickListener(null);
    refundView = null;
  }
}
