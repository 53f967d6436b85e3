/*
 * Connects TakeOrderFragment's fields and its operate handler to the views of an inflated layout,
 * as a Butter Knife binder. The constructor looks up each required view and casts it to the
 * field's type. For the four clickable ids it installs a debouncing listener that forwards to
 * operate. The clickable views are kept in fields so that unbind can remove their listeners;
 * unbind also nulls every bound field and may run only once.
 */
package com.zenrilin.etrips.ui.fragment.owner;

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

public class TakeOrderFragment_ViewBinding implements Unbinder {
  private TakeOrderFragment target;

  private View viewCarCheck;

  private View viewCarOnlineStatus;

  private View viewAddCar;

  private View viewDeleteCar;

  /**
   * Each lookup throws an exception naming the field or method if the id is missing or the view
   * has the wrong type. A layout change therefore fails at binding time rather than at first use.
   */
  @UiThread
  public TakeOrderFragment_ViewBinding(final TakeOrderFragment target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.fragment_take_order = Utils.findRequiredViewAsType(source, R.id.fragment_take_order, "field 'fragment_take_order'", LinearLayout.class);
    target.ll_add_car = Utils.findRequiredViewAsType(source, R.id.ll_add_car, "field 'll_add_car'", LinearLayout.class);
    target.ll_show_car = Utils.findRequiredViewAsType(source, R.id.ll_show_car, "field 'll_show_car'", LinearLayout.class);
    target.tv_car_plate = Utils.findRequiredViewAsType(source, R.id.tv_car_plate, "field 'tv_car_plate'", TextView.class);
    target.tv_car_brand = Utils.findRequiredViewAsType(source, R.id.tv_car_brand, "field 'tv_car_brand'", TextView.class);
    target.tv_car_type = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tv_car_type'", TextView.class);
    target.tv_car_status = Utils.findRequiredViewAsType(source, R.id.tv_car_status, "field 'tv_car_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_car_check, "field 'tv_car_check' and method 'operate'");
    target.tv_car_check = Utils.castView(view, R.id.tv_car_check, "field 'tv_car_check'", TextView.class);
    viewCarCheck = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a double tap does not open a popup or send a request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_online_status, "field 'tv_car_online_status' and method 'operate'");
    target.tv_car_online_status = Utils.castView(view, R.id.tv_car_online_status, "field 'tv_car_online_status'", TextView.class);
    viewCarOnlineStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    target.iv_take_order_car_img = Utils.findRequiredViewAsType(source, R.id.iv_take_order_car_img, "field 'iv_take_order_car_img'", ImageView.class);
    // tv_add_car and tv_delete_car have no fields on the fragment; their views are kept here only
    // so their listeners can be cleared later.
    view = Utils.findRequiredView(source, R.id.tv_add_car, "method 'operate'");
    viewAddCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_car, "method 'operate'");
    viewDeleteCar = view;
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
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already null. The listener fields are nulled after their listeners are removed, so the views
    // no longer refer back to the fragment.
    TakeOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.fragment_take_order = null;
    target.ll_add_car = null;
    target.ll_show_car = null;
    target.tv_car_plate = null;
    target.tv_car_brand = null;
    target.tv_car_type = null;
    target.tv_car_status = null;
    target.tv_car_check = null;
    target.tv_car_online_status = null;
    target.iv_take_order_car_img = null;

    viewCarCheck.setOnClickListener(null);
    viewCarCheck = null;
    viewCarOnlineStatus.setOnClickListener(null);
    viewCarOnlineStatus = null;
    viewAddCar.setOnClickListener(null);
    viewAddCar = null;
    viewDeleteCar.setOnClickListener(null);
    viewDeleteCar = null;
  }
}
