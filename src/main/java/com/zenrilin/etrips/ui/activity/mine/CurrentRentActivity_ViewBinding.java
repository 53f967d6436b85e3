/*
 * Binds CurrentRentActivity's views and click handlers. The constructor finds each view by id in
 * the source view and assigns it to the activity's field, and unbind reverses that. A view that is
 * missing or of the wrong type makes the lookup fail with a message naming the field. The six
 * clickable views are also kept here so unbind can detach their listeners: back goes to back(),
 * and the other five go to operate(View).
 */
package com.zenrilin.etrips.ui.activity.mine;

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

public class CurrentRentActivity_ViewBinding implements Unbinder {
  private CurrentRentActivity target;

  /**
   * Clickable views are held in this class because unbind clears the target's fields before
   * removing the listeners.
   */
  private View viewBack;

  private View viewPrepay;

  private View viewReturn;

  private View viewPickup;

  private View viewPay;

  private View viewDial;

  /**
   * Binding against the window's decor view searches the activity's whole view hierarchy.
   */
  @UiThread
  public CurrentRentActivity_ViewBinding(CurrentRentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrentRentActivity_ViewBinding(final CurrentRentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView checks that the view exists and castView checks its type; the untyped view
    // is kept so its listener can be set and later removed.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener ignores clicks repeated in quick succession, so a fast double tap
    // does not run back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // Views without click handlers are found and typed in a single call.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_current_status = Utils.findRequiredViewAsType(source, R.id.tv_current_status, "field 'tv_current_status'", TextView.class);
    target.tv_current_plate = Utils.findRequiredViewAsType(source, R.id.tv_current_plate, "field 'tv_current_plate'", TextView.class);
    target.tv_current_name = Utils.findRequiredViewAsType(source, R.id.tv_current_name, "field 'tv_current_name'", TextView.class);
    target.tv_current_type = Utils.findRequiredViewAsType(source, R.id.tv_current_type, "field 'tv_current_type'", TextView.class);
    target.tv_current_yajin = Utils.findRequiredViewAsType(source, R.id.tv_current_yajin, "field 'tv_current_yajin'", TextView.class);
    target.tv_current_zujin = Utils.findRequiredViewAsType(source, R.id.tv_current_zujin, "field 'tv_current_zujin'", TextView.class);
    target.tv_current_duration = Utils.findRequiredViewAsType(source, R.id.tv_current_duration, "field 'tv_current_duration'", TextView.class);
    target.tv_current_picktime = Utils.findRequiredViewAsType(source, R.id.tv_current_picktime, "field 'tv_current_picktime'", TextView.class);
    target.tv_current_pickaddr = Utils.findRequiredViewAsType(source, R.id.tv_current_pickaddr, "field 'tv_current_pickaddr'", TextView.class);
    target.tv_current_destime = Utils.findRequiredViewAsType(source, R.id.tv_current_destime, "field 'tv_current_destime'", TextView.class);
    target.tv_current_desaddr = Utils.findRequiredViewAsType(source, R.id.tv_current_desaddr, "field 'tv_current_desaddr'", TextView.class);
    target.tv_current_meliage = Utils.findRequiredViewAsType(source, R.id.tv_current_meliage, "field 'tv_current_meliage'", TextView.class);
    // Five views share operate, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_current_prepay, "field 'tv_current_prepay' and method 'operate'");
    target.tv_current_prepay = Utils.castView(view, R.id.tv_current_prepay, "field 'tv_current_prepay'", TextView.class);
    viewPrepay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tbr_current_return, "field 'tbr_current_return' and method 'operate'");
    target.tbr_current_return = Utils.castView(view, R.id.tbr_current_return, "field 'tbr_current_return'", TableRow.class);
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tbr_current_pickup, "field 'tbr_current_pickup' and method 'operate'");
    target.tbr_current_pickup = Utils.castView(view, R.id.tbr_current_pickup, "field 'tbr_current_pickup'", TableRow.class);
    viewPickup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tbr_current_pay, "field 'tbr_current_pay' and method 'operate'");
    target.tbr_current_pay = Utils.castView(view, R.id.tbr_current_pay, "field 'tbr_current_pay'", TableRow.class);
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    // Each lookup is independent, so the root layout can be bound between the clickable views.
    target.activity_current_rent = Utils.findRequiredViewAsType(source, R.id.activity_current_rent, "field 'activity_current_rent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tbr_current_dial, "field 'tbr_current_dial' and method 'operate'");
    target.tbr_current_dial = Utils.castView(view, R.id.tbr_current_dial, "field 'tbr_current_dial'", TableRow.class);
    viewDial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
  }

  /**
   * Clears everything the constructor set, so the activity no longer holds its views and the views
   * no longer call into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    CurrentRentActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the views.
    target.iv_back = null;
    target.tv_title = null;
    target.tv_current_status = null;
    target.tv_current_plate = null;
    target.tv_current_name = null;
    target.tv_current_type = null;
    target.tv_current_yajin = null;
    target.tv_current_zujin = null;
    target.tv_current_duration = null;
    target.tv_current_picktime = null;
    target.tv_current_pickaddr = null;
    target.tv_current_destime = null;
    target.tv_current_desaddr = null;
    target.tv_current_meliage = null;
    target.tv_current_prepay = null;
    target.tbr_current_return = null;
    target.tbr_current_pickup = null;
    target.tbr_current_pay = null;
    target.activity_current_rent = null;
    target.tbr_current_dial = null;

    // The listeners are removed through the stored views, because the target's fields are already
    // null at this point.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPrepay.setOnClickListener(null);
    viewPrepay = null;
    viewReturn.setOnClickListener(null);
    viewReturn = null;
    viewPickup.setOnClickListener(null);
    viewPickup = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewDial.setOnClickListener(null);
    viewDial = null;
  }
}
