/*
 * Connects an OrderInfoActivity to its layout. The constructor finds eight views by id and writes
 * them into the activity's fields. It also attaches click handlers to five more views, which it
 * keeps in its own fields. The back view calls back(), while the cancel, use, server and search
 * views all call operate with the clicked view, so operate has to tell them apart by that view.
 * unbind undoes all of this and may run only once per binding.
 */
package com.zenrilin.etrips.ui.activity.tk;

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
import com.zenrilin.etrips.utils.CountdownTextView;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  private OrderInfoActivity target;

  private View viewBack;

  private View viewCancel;

  private View viewUse;

  private View viewServer;

  private View viewSearch;

  @UiThread
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    // Uses the window's decor view as the lookup root, so any id anywhere in the activity layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.activity_order_info = Utils.findRequiredViewAsType(source, R.id.activity_order_info, "field 'activity_order_info'", LinearLayout.class);
    target.cdtv_order_time = Utils.findRequiredViewAsType(source, R.id.cdtv_order_time, "field 'cdtv_order_time'", CountdownTextView.class);
    target.tv_order_info_no = Utils.findRequiredViewAsType(source, R.id.tv_order_info_no, "field 'tv_order_info_no'", TextView.class);
    target.tv_order_info_time = Utils.findRequiredViewAsType(source, R.id.tv_order_info_time, "field 'tv_order_info_time'", TextView.class);
    target.tv_order_info_park = Utils.findRequiredViewAsType(source, R.id.tv_order_info_park, "field 'tv_order_info_park'", TextView.class);
    target.tv_order_info_plate = Utils.findRequiredViewAsType(source, R.id.tv_order_info_plate, "field 'tv_order_info_plate'", TextView.class);
    target.iv_order_info_panorama = Utils.findRequiredViewAsType(source, R.id.iv_order_info_panorama, "field 'iv_order_info_panorama'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    // The debouncing listener drops further clicks until the main thread re-enables it after this
    // one, so a quick double tap does not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // Four views share operate(v); v is the view that was clicked, which is the only way the
    // handler can distinguish cancel, use, server and search.
    view = Utils.findRequiredView(source, R.id.tv_order_info_cancel, "method 'operate'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_info_use, "method 'operate'");
    viewUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_info_server, "method 'operate'");
    viewServer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_info_search, "method 'operate'");
    viewSearch = view;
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
    OrderInfoActivity target = this.target;
    // A second call reaches this throw because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means later code in the activity that touches these views after unbinding
    // gets null instead of a stale view.
    target.tv_title = null;
    target.activity_order_info = null;
    target.cdtv_order_time = null;
    target.tv_order_info_no = null;
    target.tv_order_info_time = null;
    target.tv_order_info_park = null;
    target.tv_order_info_plate = null;
    target.iv_order_info_panorama = null;

    // Each anonymous listener captured target, so clearing the listeners ends every path from
    // these views back into the activity's methods.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewUse.setOnClickListener(null);
    viewUse = null;
    viewServer.setOnClickListener(null);
    viewServer = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
