/*
 * Connects TKHomeActivity to its layout. Each field is looked up by id and cast to its widget
 * type, and six clickable views get debouncing listeners that call the matching activity method.
 * The clickable views are kept so that unbind can detach their listeners and drop every reference;
 * unbind may run only once.
 */
package com.zenrilin.etrips.ui.activity.tk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;
import com.zenrilin.etrips.utils.viewpager.CycleView;

public class TKHomeActivity_ViewBinding implements Unbinder {
  private TKHomeActivity target;

  private View viewTitle;

  private View viewServiceRule;

  private View viewPartMap;

  private View viewRule;

  private View viewRentCar;

  private View viewTimePrice;

  @UiThread
  public TKHomeActivity_ViewBinding(TKHomeActivity target) {
    // With only an activity given, lookups start from its window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TKHomeActivity_ViewBinding(final TKHomeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong widget type throws an exception naming the field or method, instead
    // of leaving the field null.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'site'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", TextView.class);
    viewTitle = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a quick double
    // tap on the title starts SiteActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.site();
      }
    });
    target.activity_home = Utils.findRequiredViewAsType(source, R.id.activity_home, "field 'activity_home'", LinearLayout.class);
    target.cv_home_cars = Utils.findRequiredViewAsType(source, R.id.cv_tk_home_cars, "field 'cv_home_cars'", CycleView.class);
    target.iv_arrow_left = Utils.findRequiredViewAsType(source, R.id.iv_arrow_left, "field 'iv_arrow_left'", ImageView.class);
    target.iv_arrow_right = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'iv_arrow_right'", ImageView.class);
    target.rl_home_show_car = Utils.findRequiredViewAsType(source, R.id.rl_home_show_car, "field 'rl_home_show_car'", RelativeLayout.class);
    target.iv_home_no_car = Utils.findRequiredViewAsType(source, R.id.iv_home_no_car, "field 'iv_home_no_car'", ImageView.class);
    // Views that only need a click handler are fetched untyped and kept in fields solely for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_home_service_rule, "method 'serviceRule'");
    viewServiceRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.serviceRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_part_map, "method 'map'");
    viewPartMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.map();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_rule, "method 'rule'");
    viewRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rule();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rent_car, "method 'rent'");
    viewRentCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rent();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_price, "method 'timePrice'");
    viewTimePrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.timePrice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TKHomeActivity target = this.target;
    // target is set to null first, so a second unbind is caught here and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.activity_home = null;
    target.cv_home_cars = null;
    target.iv_arrow_left = null;
    target.iv_arrow_right = null;
    target.rl_home_show_car = null;
    target.iv_home_no_car = null;

    // Removing the listeners stops clicks from reaching an activity whose fields are already null.
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewServiceRule.setOnClickListener(null);
    viewServiceRule = null;
    viewPartMap.setOnClickListener(null);
    viewPartMap = null;
    viewRule.setOnClickListener(null);
    viewRule = null;
    viewRentCar.setOnClickListener(null);
    viewRentCar = null;
    viewTimePrice.setOnClickListener(null);
    viewTimePrice = null;
  }
}
