/*
 * Binds the views of an EmergencyActivity's layout to that activity's fields and routes their
 * clicks to its operate, type, upload and back methods. The two-argument constructor finds each
 * view by id, assigns the typed fields and attaches a debouncing click listener to the clickable
 * ones. It also keeps its own reference to every clickable view, so that unbind can later remove
 * those listeners. unbind nulls the activity's fields, then removes and drops the listeners, and a
 * second call throws.
 */
package com.zenrilin.etrips.ui.activity.tk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;

public class EmergencyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; unbind nulls it first, and a later call uses that null
   * to tell that the bindings are already cleared.
   */
  private EmergencyActivity target;

  /**
   * Each view* field keeps a view that got a click listener, so unbind can set that listener to
   * null; none of these is read anywhere else.
   */
  private View viewHandleSingle;

  private View viewHandleDouble;

  private View viewCarType;

  private View viewCarOther;

  private View viewSingle1;

  private View viewSingle2;

  private View viewSingle3;

  private View viewDouble1;

  private View viewDouble2;

  private View viewDouble3;

  private View viewDouble4;

  private View viewBack;

  /**
   * viewBack, viewHandle, viewCar, viewOther and viewSubmit are bound only for their click
   * methods, with no matching activity field, so these references are the only way unbind reaches
   * them.
   */
  private View viewHandle;

  private View viewCar;

  private View viewOther;

  private View viewSubmit;

  @UiThread
  public EmergencyActivity_ViewBinding(EmergencyActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set;
    // otherwise every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmergencyActivity_ViewBinding(final EmergencyActivity target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a field and a listener, so the same found
    // instance gets both.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // of the given class; the quoted text names the field in that message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.activity_emergency = Utils.findRequiredViewAsType(source, R.id.activity_emergency, "field 'activity_emergency'", LinearLayout.class);
    target.edt_emergency_des = Utils.findRequiredViewAsType(source, R.id.edt_emergency_des, "field 'edt_emergency_des'", EditText.class);
    target.edt_emergency_name = Utils.findRequiredViewAsType(source, R.id.edt_emergency_name, "field 'edt_emergency_name'", EditText.class);
    target.edt_emergency_phone = Utils.findRequiredViewAsType(source, R.id.edt_emergency_phone, "field 'edt_emergency_phone'", EditText.class);
    target.tv_emergency_handle = Utils.findRequiredViewAsType(source, R.id.tv_emergency_handle, "field 'tv_emergency_handle'", TextView.class);
    // The v_ fields are bound as plain View, so no cast is checked for them.
    target.v_emergency_handle = Utils.findRequiredView(source, R.id.v_emergency_handle, "field 'v_emergency_handle'");
    target.tv_emergency_car = Utils.findRequiredViewAsType(source, R.id.tv_emergency_car, "field 'tv_emergency_car'", TextView.class);
    target.v_emergency_car = Utils.findRequiredView(source, R.id.v_emergency_car, "field 'v_emergency_car'");
    target.tv_emergency_other = Utils.findRequiredViewAsType(source, R.id.tv_emergency_other, "field 'tv_emergency_other'", TextView.class);
    target.v_emergency_other = Utils.findRequiredView(source, R.id.v_emergency_other, "field 'v_emergency_other'");
    target.tbr_emergency_handle = Utils.findRequiredViewAsType(source, R.id.tbr_emergency_handle, "field 'tbr_emergency_handle'", TableRow.class);
    // The description names both the field and the method because this single lookup serves both;
    // its text appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_emergency_handle_single, "field 'tv_emergency_handle_single' and method 'operate'");
    // castView checks the already found view against TextView, so a layout change to another
    // widget type fails here at bind time rather than at first use.
    target.tv_emergency_handle_single = Utils.castView(view, R.id.tv_emergency_handle_single, "field 'tv_emergency_handle_single'", TextView.class);
    viewHandleSingle = view;
    // Butterknife's DebouncingOnClickListener drops a second click that arrives before the
    // previous one has been handled, so a fast double tap calls operate only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through so operate can tell its sources apart by id; seven
        // bindings in this constructor call operate.
        target.operate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_emergency_handle_double, "field 'tv_emergency_handle_double' and method 'operate'");
    target.tv_emergency_handle_double = Utils.castView(view, R.id.tv_emergency_handle_double, "field 'tv_emergency_handle_double'", TextView.class);
    viewHandleDouble = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.operate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tbr_emergency_car_type, "field 'tbr_emergency_car_type' and method 'type'");
    target.tbr_emergency_car_type = Utils.castView(view, R.id.tbr_emergency_car_type, "field 'tbr_emergency_car_type'", TableRow.class);
    viewCarType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // type takes no argument, so the clicked view is not forwarded.
        target.type();
      }
    });
    target.ll_emergency_car_other = Utils.findRequiredViewAsType(source, R.id.ll_emergency_car_other, "field 'll_emergency_car_other'", LinearLayout.class);
    target.ll_emergency_handle_single = Utils.findRequiredViewAsType(source, R.id.ll_emergency_handle_single, "field 'll_emergency_handle_single'", LinearLayout.class);
    target.ll_emergency_handle_double = Utils.findRequiredViewAsType(source, R.id.ll_emergency_handle_double, "field 'll_emergency_handle_double'", LinearLayout.class);
    target.sv_emergency = Utils.findRequiredViewAsType(source, R.id.sv_emergency, "field 'sv_emergency'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_emergency_car_other, "field 'iv_emergency_car_other' and method 'upload'");
    target.iv_emergency_car_other = Utils.castView(view, R.id.iv_emergency_car_other, "field 'iv_emergency_car_other'", ImageView.class);
    viewCarOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // castParam casts the clicked view to ImageView for upload's first parameter and, if that
        // fails, throws with a message naming doClick argument 0 and upload argument 0; upload
        // gets the exact image that was tapped.
        target.upload((ImageView) Utils.castParam(clicked, "doClick", 0, "upload", 0));
      }
    });
    // The same lookup, cast and upload listener repeats for the three single images and the four
    // double images, giving eight images that call upload.
    view = Utils.findRequiredView(source, R.id.iv_emergency_single_1, "field 'iv_emergency_single_1' and method 'upload'");
    target.iv_emergency_single_1 = Utils.castView(view, R.id.iv_emergency_single_1, "field 'iv_emergency_single_1'", ImageView.class);
    viewSingle1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.upload((ImageView) Utils.castParam(clicked, "doClick", 0, "upload", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emergency_single_2, "field 'iv_emergency_single_2' and method 'upload'");
    target.iv_emergency_single_2 = Utils.castView(view, R.id.iv_emergency_single_2, "field 'iv_emergency_single_2'", ImageView.class);
    viewSingle2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.upload((ImageView) Utils.castParam(clicked, "doClick", 0, "upload", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emergency_single_3, "field 'iv_emergency_single_3' and method 'upload'");
    target.iv_emergency_single_3 = Utils.castView(view, R.id.iv_emergency_single_3, "field 'iv_emergency_single_3'", ImageView.class);
    viewSingle3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.upload((ImageView) Utils.castParam(clicked, "doClick", 0, "upload", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emergency_double_1, "field 'iv_emergency_double_1' and method 'upload'");
    target.iv_emergency_double_1 = Utils.castView(view, R.id.iv_emergency_double_1, "field 'iv_emergency_double_1'", ImageView.class);
    viewDouble1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.upload((ImageView) Utils.castParam(clicked, "doClick", 0, "upload", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emergency_double_2, "field 'iv_emergency_double_2' and method 'upload'");
    target.iv_emergency_double_2 = Utils.castView(view, R.id.iv_emergency_double_2, "field 'iv_emergency_double_2'", ImageView.class);
    viewDouble2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.upload((ImageView) Utils.castParam(clicked, "doClick", 0, "upload", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emergency_double_3, "field 'iv_emergency_double_3' and method 'upload'");
    target.iv_emergency_double_3 = Utils.castView(view, R.id.iv_emergency_double_3, "field 'iv_emergency_double_3'", ImageView.class);
    viewDouble3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.upload((ImageView) Utils.castParam(clicked, "doClick", 0, "upload", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emergency_double_4, "field 'iv_emergency_double_4' and method 'upload'");
    target.iv_emergency_double_4 = Utils.castView(view, R.id.iv_emergency_double_4, "field 'iv_emergency_double_4'", ImageView.class);
    viewDouble4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.upload((ImageView) Utils.castParam(clicked, "doClick", 0, "upload", 0));
      }
    });
    // Bound for the back method only, so the description mentions no field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    // The three ll_emergency rows and the submit text below bind only to operate, so operate has
    // to handle their ids as well as the two tv_emergency_handle ids.
    view = Utils.findRequiredView(source, R.id.ll_emergency_handle, "method 'operate'");
    viewHandle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.operate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_emergency_car, "method 'operate'");
    viewCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.operate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_emergency_other, "method 'operate'");
    viewOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.operate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_emergency_submit, "method 'operate'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.operate(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmergencyActivity target = this.target;
    // A second unbind is a usage error and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field resets, so the activity is no longer held even if a
    // later step fails.
    this.target = null;

    // Nulling the bound fields stops the activity from holding the views after unbinding.
    target.tv_title = null;
    target.activity_emergency = null;
    target.edt_emergency_des = null;
    target.edt_emergency_name = null;
    target.edt_emergency_phone = null;
    target.tv_emergency_handle = null;
    target.v_emergency_handle = null;
    target.tv_emergency_car = null;
    target.v_emergency_car = null;
    target.tv_emergency_other = null;
    target.v_emergency_other = null;
    target.tbr_emergency_handle = null;
    target.tv_emergency_handle_single = null;
    target.tv_emergency_handle_double = null;
    target.tbr_emergency_car_type = null;
    target.ll_emergency_car_other = null;
    target.ll_emergency_handle_single = null;
    target.ll_emergency_handle_double = null;
    target.sv_emergency = null;
    target.iv_emergency_car_other = null;
    target.iv_emergency_single_1 = null;
    target.iv_emergency_single_2 = null;
    target.iv_emergency_single_3 = null;
    target.iv_emergency_double_1 = null;
    target.iv_emergency_double_2 = null;
    target.iv_emergency_double_3 = null;
    target.iv_emergency_double_4 = null;

    // Each listener's anonymous class captures the activity, so removing it stops the views from
    // keeping the activity alive.
    viewHandleSingle.setOnClickListener(null);
    viewHandleSingle = null;
    viewHandleDouble.setOnClickListener(null);
    viewHandleDouble = null;
    viewCarType.setOnClickListener(null);
    viewCarType = null;
    viewCarOther.setOnClickListener(null);
    viewCarOther = null;
    viewSingle1.setOnClickListener(null);
    viewSingle1 = null;
    viewSingle2.setOnClickListener(null);
    viewSingle2 = null;
    viewSingle3.setOnClickListener(null);
    viewSingle3 = null;
    viewDouble1.setOnClickListener(null);
    viewDouble1 = null;
    viewDouble2.setOnClickListener(null);
    viewDouble2 = null;
    viewDouble3.setOnClickListener(null);
    viewDouble3 = null;
    viewDouble4.setOnClickListener(null);
    viewDouble4 = null;
    // Views bound only to methods get their listeners removed the same way, even though they had
    // no activity field to clear.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHandle.setOnClickListener(null);
    viewHandle = null;
    viewCar.setOnClickListener(null);
    viewCar = null;
    viewOther.setOnClickListener(null);
    viewOther = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
