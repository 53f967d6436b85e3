/*
 * Binds WithdrawLogActivity's title bar, refresh layout, list and root layout by id under a root
 * view, and routes back-button clicks to the activity's back method. The one-argument constructor
 * roots the lookup at the window's decor view, so the layout must be set first. unbind nulls those
 * fields and detaches the back listener, and it can succeed only once.
 */
package com.zenrilin.etrips.ui.activity.owner;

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

public class WithdrawLogActivity_ViewBinding implements Unbinder {
  private WithdrawLogActivity target;

  private View backView;

  @UiThread
  public WithdrawLogActivity_ViewBinding(WithdrawLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawLogActivity_ViewBinding(final WithdrawLogActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // Held here because unbind nulls the activity's iv_back before it removes the listener.
    backView = view;
    // A debounced listener, so a quick second tap is ignored rather than calling back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Each lookup fails at bind time if the id is absent or the view is not of the named type.
    target.srl_withdraw_list = Utils.findRequiredViewAsType(source, R.id.srl_withdraw_list, "field 'srl_withdraw_list'", SwipeRefreshLayout.class);
    target.rv_withdraw_list = Utils.findRequiredViewAsType(source, R.id.rv_withdraw_list, "field 'rv_withdraw_list'", RecyclerView.class);
    target.activity_withdraw_log = Utils.findRequiredViewAsType(source, R.id.activity_withdraw_log, "field 'activity_withdraw_log'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawLogActivity target = this.target;
    // The first call sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.srl_withdraw_list = null;
    target.rv_withdraw_list = null;
    target.activity_withdraw_log = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
