/*
 * Connects a CarFragment to its inflated layout: the constructor looks up four required views into
 * the fragment's fields and gives five clickable views listeners that all call operate. Each
 * clickable view is kept here so unbind can detach its listener. unbind clears the fields and
 * listeners and may run only once per binding.
 */
package com.zenrilin.etrips.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.utils.ImageCycleView;
import com.zenrilin.etrips.utils.viewpager.CycleView;

public class CarFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private CarFragment target;

  private View findCarView;

  private View quickRentView;

  private View touringView;

  private View weddingView;

  private View selectCityView;

  @UiThread
  public CarFragment_ViewBinding(final CarFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted text names the field in that error.
    target.fragment_car = Utils.findRequiredViewAsType(source, R.id.fragment_car, "field 'fragment_car'", FrameLayout.class);
    target.cv_home_cars = Utils.findRequiredViewAsType(source, R.id.cv_home_cars, "field 'cv_home_cars'", CycleView.class);
    target.tv_car_location = Utils.findRequiredViewAsType(source, R.id.tv_car_location, "field 'tv_car_location'", TextView.class);
    target.icv_car_bgs = Utils.findRequiredViewAsType(source, R.id.icv_car_bgs, "field 'icv_car_bgs'", ImageCycleView.class);
    // For click-only views the error text names the method operate, since no field holds them.
    view = Utils.findRequiredView(source, R.id.tv_car_find_car, "method 'operate'");
    findCarView = view;
    // DebouncingOnClickListener drops a further click that comes before the main thread re-enables
    // clicks, so a rapid double tap calls operate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_quick_rent, "method 'operate'");
    quickRentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_touring, "method 'operate'");
    touringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_wedding, "method 'operate'");
    weddingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tbr_select_city, "method 'operate'");
    selectCityView = view;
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
    CarFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_car = null;
    target.cv_home_cars = null;
    target.tv_car_location = null;
    target.icv_car_bgs = null;

    // Removing each listener drops its captured reference to the fragment along with the stored
    // view.
    findCarView.setOnClickListener(null);
    findCarView = null;
    quickRentView.setOnClickListener(null);
    quickRentView = null;
    touringView.setOnClickListener(null);
    touringView = null;
    weddingView.setOnClickListener(null);
    weddingView = null;
    selectCityView.setOnClickListener(null);
    selectCityView = null;
  }
}
