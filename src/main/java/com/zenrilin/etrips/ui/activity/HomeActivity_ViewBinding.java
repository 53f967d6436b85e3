/*
 * Connects HomeActivity's four tab TextViews to their fields and routes a click on any of them to
 * homeClick. The constructor looks each view up under the given root, casts it to TextView and
 * installs a debouncing click listener. It keeps each view so that unbind can detach the listener.
 * unbind clears the fields and the listeners, and a second call throws.
 */
package com.zenrilin.etrips.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this, and null marks the binding as already undone.
   */
  private HomeActivity target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View viewTvCar;

  private View viewTvOrder;

  private View viewTvStore;

  private View viewTvMine;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method if tv_car is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.tv_car, "field 'tv_car' and method 'homeClick'");
    target.tv_car = Utils.castView(view, R.id.tv_car, "field 'tv_car'", TextView.class);
    viewTvCar = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap reaches
    // homeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked View to TextView, the type homeClick declares; a view of
        // another type fails here with a message naming homeClick.
        target.homeClick(Utils.<TextView>castParam(p0, "doClick", 0, "homeClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tv_order' and method 'homeClick'");
    target.tv_order = Utils.castView(view, R.id.tv_order, "field 'tv_order'", TextView.class);
    viewTvOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeClick(Utils.<TextView>castParam(p0, "doClick", 0, "homeClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store, "field 'tv_store' and method 'homeClick'");
    target.tv_store = Utils.castView(view, R.id.tv_store, "field 'tv_store'", TextView.class);
    viewTvStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeClick(Utils.<TextView>castParam(p0, "doClick", 0, "homeClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine, "field 'tv_mine' and method 'homeClick'");
    target.tv_mine = Utils.castView(view, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    viewTvMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeClick(Utils.<TextView>castParam(p0, "doClick", 0, "homeClick", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity.
    target.tv_car = null;
    target.tv_order = null;
    target.tv_store = null;
    target.tv_mine = null;

    // Removing the listeners drops the views' references back to the activity.
    viewTvCar.setOnClickListener(null);
    viewTvCar = null;
    viewTvOrder.setOnClickListener(null);
    viewTvOrder = null;
    viewTvStore.setOnClickListener(null);
    viewTvStore = null;
    viewTvMine.setOnClickListener(null);
    viewTvMine = null;
  }
}
