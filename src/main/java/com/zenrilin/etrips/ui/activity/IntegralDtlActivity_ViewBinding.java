/*
 * Binds IntegralDtlActivity's view fields by id from a root view and wires the back button to
 * back(). The one-argument constructor uses the window's decor view as root. unbind nulls the same
 * fields and removes the click listener, and it may be called only once.
 */
package com.zenrilin.etrips.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;

public class IntegralDtlActivity_ViewBinding implements Unbinder {
  private IntegralDtlActivity target;

  private View backView;

  @UiThread
  public IntegralDtlActivity_ViewBinding(IntegralDtlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralDtlActivity_ViewBinding(final IntegralDtlActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent from the view tree.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // The view is kept so that unbind can remove its listener after the field is nulled.
    backView = view;
    // DebouncingOnClickListener ignores a tap that follows another too quickly, so back() does not
    // run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_integral_list = Utils.findRequiredViewAsType(source, R.id.rv_integral_list, "field 'rv_integral_list'", RecyclerView.class);
    target.srl_integral_list = Utils.findRequiredViewAsType(source, R.id.srl_integral_list, "field 'srl_integral_list'", SwipeRefreshLayout.class);
    target.activity_integral_dtl = Utils.findRequiredViewAsType(source, R.id.activity_integral_dtl, "field 'activity_integral_dtl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralDtlActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.rv_integral_list = null;
    target.srl_integral_list = null;
    target.activity_integral_dtl = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
