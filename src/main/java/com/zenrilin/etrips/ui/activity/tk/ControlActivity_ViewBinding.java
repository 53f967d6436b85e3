/*
 * Connects ControlActivity to its layout. It looks up each bound view and assigns it to the
 * activity's fields, then wires the back button and nine operation buttons to back and operate.
 * Every lookup is required, so a layout without any of these ids fails when binding. unbind
 * reverses this exactly once: it clears the activity's view fields, removes each click listener
 * and drops its own references.
 */
package com.zenrilin.etrips.ui.activity.tk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;

/**
 * Keeps the activity and each clicked view so unbind can detach exactly the listeners set here.
 */
public class ControlActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and relies on that to reject a second call.
   */
  private ControlActivity target;

  private View backView;

  private View unlockView;

  private View returnCarView;

  private View emergencyView;

  private View lockView;

  private View findView;

  private View parkNavView;

  private View refreshView;

  private View serviceView;

  private View statementView;

  /**
   * Binds against the window's decor view, so ids are searched across the whole activity layout.
   */
  @UiThread
  public ControlActivity_ViewBinding(ControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ControlActivity_ViewBinding(final ControlActivity target, View source) {
    this.target = target;

    // Reused for each clickable view before that view is kept in its own field.
    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so the fields and the layout must agree.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.activity_control = Utils.findRequiredViewAsType(source, R.id.activity_control, "field 'activity_control'", LinearLayout.class);
    target.ct_control_time = Utils.findRequiredViewAsType(source, R.id.ct_control_time, "field 'ct_control_time'", Chronometer.class);
    target.tv_control_online = Utils.findRequiredViewAsType(source, R.id.tv_control_online, "field 'tv_control_online'", TextView.class);
    target.iv_control_online = Utils.findRequiredViewAsType(source, R.id.iv_control_online, "field 'iv_control_online'", ImageView.class);
    target.tv_control_plate = Utils.findRequiredViewAsType(source, R.id.tv_control_plate, "field 'tv_control_plate'", TextView.class);
    target.tv_control_engine = Utils.findRequiredViewAsType(source, R.id.tv_control_engine, "field 'tv_control_engine'", TextView.class);
    target.tv_control_door = Utils.findRequiredViewAsType(source, R.id.tv_control_door, "field 'tv_control_door'", TextView.class);
    target.iv_control_door = Utils.findRequiredViewAsType(source, R.id.iv_control_door, "field 'iv_control_door'", ImageView.class);
    target.tv_control_defend = Utils.findRequiredViewAsType(source, R.id.tv_control_defend, "field 'tv_control_defend'", TextView.class);
    target.tv_control_mileage = Utils.findRequiredViewAsType(source, R.id.tv_control_mileage, "field 'tv_control_mileage'", TextView.class);
    target.tv_control_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_control_total_amount, "field 'tv_control_total_amount'", TextView.class);
    target.tv_control_inside = Utils.findRequiredViewAsType(source, R.id.tv_control_inside, "field 'tv_control_inside'", TextView.class);
    // The description string names the method in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    // DebouncingOnClickListener drops further clicks on any bound view until the current click has
    // been handled, so a double tap sends one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // All nine operation buttons share one handler, and operate tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_control_unlock, "method 'operate'");
    unlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_return_car, "method 'operate'");
    returnCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_control_emergency, "method 'operate'");
    emergencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_control_lock, "method 'operate'");
    lockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_control_find, "method 'operate'");
    findView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    // operate has no case for this id, so its click reaches the default branch.
    view = Utils.findRequiredView(source, R.id.tbr_control_park_nav, "method 'operate'");
    parkNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tbr_control_refresh, "method 'operate'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_control_service, "method 'operate'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_control_statement, "method 'operate'");
    statementView = view;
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
    ControlActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the bound views.
    target.tv_title = null;
    target.activity_control = null;
    target.ct_control_time = null;
    target.tv_control_online = null;
    target.iv_control_online = null;
    target.tv_control_plate = null;
    target.tv_control_engine = null;
    target.tv_control_door = null;
    target.iv_control_door = null;
    target.tv_control_defend = null;
    target.tv_control_mileage = null;
    target.tv_control_total_amount = null;
    target.tv_control_inside = null;

    // Removing each listener cuts the link from the views back to this binding and the activity.
    backView.setOnClickListener(null);
    backView = null;
    unlockView.setOnClickListener(null);
    unlockView = null;
    returnCarView.setOnClickListener(null);
    returnCarView = null;
    emergencyView.setOnClickListener(null);
    emergencyView = null;
    lockView.setOnClickListener(null);
    lockView = null;
    findView.setOnClickListener(null);
    findView = null;
    parkNavView.setOnClickListener(null);
    parkNavView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    statementView.setOnClickListener(null);
    statementView = null;
  }
}
