/*
 * Connects WalletActivity's seven view fields to the views with matching ids under a source view
 * and routes their clicks. The back button goes to back(); the right text and withdraw buttons
 * both go to operate(v), which tells them apart by id. Each clickable view is also held here so
 * that unbind() can remove its listener. unbind() nulls the activity's fields and can be called
 * only once.
 */
package com.zenrilin.etrips.ui.activity.owner;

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

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View backView;
  private View rightTextView;
  private View withdrawView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // The decor view of the activity's window is the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the layout lacks the id, or, in
    // the cast, if the view has another type.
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
    view = Utils.findRequiredView(source, R.id.tv_right_text, "field 'tv_right_text' and method 'operate'");
    target.tv_right_text = Utils.castView(view, R.id.tv_right_text, "field 'tv_right_text'", TextView.class);
    rightTextView = view;
    // The clicked view is passed on because operate(v) switches on v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    target.tv_wallet_amount = Utils.findRequiredViewAsType(source, R.id.tv_wallet_amount, "field 'tv_wallet_amount'", TextView.class);
    target.tv_wallet_reward_amount = Utils.findRequiredViewAsType(source, R.id.tv_wallet_reward_amount, "field 'tv_wallet_reward_amount'", TextView.class);
    target.activity_wallet = Utils.findRequiredViewAsType(source, R.id.activity_wallet, "field 'activity_wallet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_wallet_withdraw, "field 'tv_wallet_withdraw' and method 'operate'");
    target.tv_wallet_withdraw = Utils.castView(view, R.id.tv_wallet_withdraw, "field 'tv_wallet_withdraw'", TextView.class);
    withdrawView = view;
    // Uses the same handler as the right text button; only the view id differs.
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
    WalletActivity target = this.target;
    // Clearing target first makes any second call throw rather than touch views that have already
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tv_right_text = null;
    target.tv_wallet_amount = null;
    target.tv_wallet_reward_amount = null;
    target.activity_wallet = null;
    target.tv_wallet_withdraw = null;

    // Listeners are removed so that the views no longer hold callbacks that refer back to the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
  }
}
