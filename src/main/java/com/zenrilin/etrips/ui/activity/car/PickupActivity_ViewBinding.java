/*
 * Binds PickupActivity's views and clicks by resource id. The constructor finds each required view
 * under a root, casts it into the activity's field, and gives the back button, the three photo
 * slots and the confirm button debouncing listeners that call back() or operate(v). The clickable
 * views are also kept here so unbind can remove their listeners. unbind nulls every bound field on
 * the activity, and a second call throws IllegalStateException.
 */
package com.zenrilin.etrips.ui.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;

public class PickupActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private PickupActivity target;

  /**
   * Views holding click listeners, kept only so unbind can detach them; the confirm button has no
   * field in the activity, so viewConfirm is its only reference.
   */
  private View viewBack;

  private View viewCar1;

  private View viewCar2;

  private View viewCar3;

  private View viewConfirm;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's layout can be
   * found.
   */
  @UiThread
  public PickupActivity_ViewBinding(PickupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickupActivity_ViewBinding(final PickupActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewBack = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rg_pickup_front = Utils.findRequiredViewAsType(source, R.id.rg_pickup_front, "field 'rg_pickup_front'", RadioGroup.class);
    target.rg_pickup_back = Utils.findRequiredViewAsType(source, R.id.rg_pickup_back, "field 'rg_pickup_back'", RadioGroup.class);
    target.rg_pickup_left = Utils.findRequiredViewAsType(source, R.id.rg_pickup_left, "field 'rg_pickup_left'", RadioGroup.class);
    target.rg_pickup_right = Utils.findRequiredViewAsType(source, R.id.rg_pickup_right, "field 'rg_pickup_right'", RadioGroup.class);
    target.rg_pickup_interior = Utils.findRequiredViewAsType(source, R.id.rg_pickup_interior, "field 'rg_pickup_interior'", RadioGroup.class);
    target.rg_pickup_tyre = Utils.findRequiredViewAsType(source, R.id.rg_pickup_tyre, "field 'rg_pickup_tyre'", RadioGroup.class);
    target.rg_pickup_tank = Utils.findRequiredViewAsType(source, R.id.rg_pickup_tank, "field 'rg_pickup_tank'", RadioGroup.class);
    target.edt_pickup_mileage = Utils.findRequiredViewAsType(source, R.id.edt_pickup_mileage, "field 'edt_pickup_mileage'", EditText.class);
    target.edt_pickup_remark = Utils.findRequiredViewAsType(source, R.id.edt_pickup_remark, "field 'edt_pickup_remark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pickup_car1, "field 'iv_pickup_car1' and method 'operate'");
    target.iv_pickup_car1 = Utils.castView(view, R.id.iv_pickup_car1, "field 'iv_pickup_car1'", ImageView.class);
    viewCar1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pickup_car2, "field 'iv_pickup_car2' and method 'operate'");
    target.iv_pickup_car2 = Utils.castView(view, R.id.iv_pickup_car2, "field 'iv_pickup_car2'", ImageView.class);
    viewCar2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pickup_car3, "field 'iv_pickup_car3' and method 'operate'");
    target.iv_pickup_car3 = Utils.castView(view, R.id.iv_pickup_car3, "field 'iv_pickup_car3'", ImageView.class);
    viewCar3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    target.activity_pickup = Utils.findRequiredViewAsType(source, R.id.activity_pickup, "field 'activity_pickup'", LinearLayout.class);
    // The confirm button is bound only for its click; operate tells it apart from the photo slots
    // by view id.
    view = Utils.findRequiredView(source, R.id.tv_pickup_confirm, "method 'operate'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
  }

  /**
   * Clears the activity's fields first, then detaches and drops each click listener, so the
   * binding holds no views or listeners afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    PickupActivity target = this.target;
    // Guards against unbinding twice, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.rg_pickup_front = null;
    target.rg_pickup_back = null;
    target.rg_pickup_left = null;
    target.rg_pickup_right = null;
    target.rg_pickup_interior = null;
    target.rg_pickup_tyre = null;
    target.rg_pickup_tank = null;
    target.edt_pickup_mileage = null;
    target.edt_pickup_remark = null;
    target.iv_pickup_car1 = null;
    target.iv_pickup_car2 = null;
    target.iv_pickup_car3 = null;
    target.activity_pickup = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCar1.setOnClickListener(null);
    viewCar1 = null;
    viewCar2.setOnClickListener(null);
    viewCar2 = null;
    viewCar3.setOnClickListener(null);
    viewCar3 = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
