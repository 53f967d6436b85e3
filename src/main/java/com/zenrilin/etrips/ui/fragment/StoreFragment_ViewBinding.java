/*
 * Finds the four views that StoreFragment binds by id in the inflated layout, assigns them to its
 * fields, and sets them back to null on unbind. The binding holds the fragment only until unbind,
 * which may be called once.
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
 * 网点Fragment的视图绑定
 */
public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  @UiThread
  public StoreFragment_ViewBinding(StoreFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent or the view has a
    // different type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.srl_outlets_list = Utils.findRequiredViewAsType(source, R.id.srl_outlets_list, "field 'srl_outlets_list'", SwipeRefreshLayout.class);
    target.rv_outlets_list = Utils.findRequiredViewAsType(source, R.id.rv_outlets_list, "field 'rv_outlets_list'", RecyclerView.class);
    target.fragment_store = Utils.findRequiredViewAsType(source, R.id.fragment_store, "field 'fragment_store'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreFragment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, StoreFragment.hideLoading depends on its null check of srl_outlets_list.
    target.tv_title = null;
    target.srl_outlets_list = null;
    target.rv_outlets_list = null;
    target.fragment_store = null;
  }
}
