/*
 * Connects OOrderFragment to its layout by looking up the four required views by id and storing
 * them in the fragment's fields; this binding sets no click listeners. unbind nulls those fields
 * and throws IllegalStateException if the binding was already cleared.
 */
package com.zenrilin.etrips.ui.fragment.owner;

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

public class OOrderFragment_ViewBinding implements Unbinder {
  private OOrderFragment target;

  @UiThread
  public OOrderFragment_ViewBinding(OOrderFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout, naming the field that needed it.
    target.fragment_oorder = Utils.findRequiredViewAsType(source, R.id.fragment_oorder, "field 'fragment_oorder'", LinearLayout.class);
    target.srl_oorder_list = Utils.findRequiredViewAsType(source, R.id.srl_oorder_list, "field 'srl_oorder_list'", SwipeRefreshLayout.class);
    target.rv_oorder_list = Utils.findRequiredViewAsType(source, R.id.rv_oorder_list, "field 'rv_oorder_list'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OOrderFragment target = this.target;
    // target also serves as the cleared marker, so a second unbind fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_oorder = null;
    target.srl_oorder_list = null;
    target.rv_oorder_list = null;
    target.tv_title = null;
  }
}
