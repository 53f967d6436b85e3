/*
 * Binds WalletDtlActivity's five view fields to the views with matching ids under a source view
 * and routes back-button clicks to back(). The back button is the only view with a listener, so it
 * is the only view kept here for unbind(). unbind() nulls the activity's fields and throws if it
 * is called a second time.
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

public class WalletDtlActivity_ViewBinding implements Unbinder {
  private WalletDtlActivity target;

  private View backView;

  @UiThread
  public WalletDtlActivity_ViewBinding(WalletDtlActivity target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletDtlActivity_ViewBinding(WalletDtlActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The list and the refresh layout must be present with exactly these types, or the lookup
    // fails with the quoted description.
    target.rv_wallet_list = Utils.findRequiredViewAsType(source, R.id.rv_wallet_list, "field 'rv_wallet_list'", RecyclerView.class);
    target.srl_wallet_list = Utils.findRequiredViewAsType(source, R.id.srl_wallet_list, "field 'srl_wallet_list'", SwipeRefreshLayout.class);
    target.activity_wallet_dtl = Utils.findRequiredViewAsType(source, R.id.activity_wallet_dtl, "field 'activity_wallet_dtl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletDtlActivity target = this.target;
    // target is cleared before the fields, so a repeat call throws instead of nulling everything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.rv_wallet_list = null;
    target.srl_wallet_list = null;
    target.activity_wallet_dtl = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
