/*
 * Looks up the four views that OrderFragment declares with @BindView in the inflated layout,
 * assigns them to its fields, and sets those fields back to null on unbind. A binding can be
 * unbound only once, and after that it no longer holds the fragment.
 */
package com.zenrilin.etrips.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;

/**
 * 订单Fragment的视图绑定
 */
public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source with the given type. If it does not, the
    // error names the quoted field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.fragment_order = Utils.findRequiredViewAsType(source, R.id.fragment_order, "field 'fragment_order'", LinearLayout.class);
    target.rv_order_list = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'rv_order_list'", RecyclerView.class);
    target.srl_order_list = Utils.findRequiredViewAsType(source, R.id.srl_order_list, "field 'srl_order_list'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These null fields are what the null checks in OrderFragment.showEmpty guard against.
    target.tv_title = null;
    target.fragment_order = null;
    target.rv_order_list = null;
    target.srl_order_list = null;
  }
}
