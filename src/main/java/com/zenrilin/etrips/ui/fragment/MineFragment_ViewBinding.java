/*
 * Connects a MineFragment to its inflated layout: two required views are stored in the fragment's
 * fields and seven clickable views get listeners that all forward to operate. Each clickable view
 * is kept here so unbind can remove its listener and drop the reference. unbind also nulls the
 * fragment fields and refuses to run a second time.
 */
package com.zenrilin.etrips.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees this and throws.
   */
  private MineFragment target;

  private View avatarView;

  private View couponView;

  private View settingsView;

  private View integralView;

  private View commentView;

  private View changeToOwnerView;

  private View aboutView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw, with the quoted text naming
    // the field in the message.
    target.fragment_mine = Utils.findRequiredViewAsType(source, R.id.fragment_mine, "field 'fragment_mine'", LinearLayout.class);
    target.tv_mine_user_name = Utils.findRequiredViewAsType(source, R.id.tv_mine_user_name, "field 'tv_mine_user_name'", TextView.class);
    // Click-only views are looked up with error text naming operate, since no field holds them.
    view = Utils.findRequiredView(source, R.id.civ_mine_avatar, "method 'operate'");
    avatarView = view;
    // DebouncingOnClickListener drops a click arriving before the main thread re-enables clicks,
    // so a quick double tap reaches operate only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_coupon, "method 'operate'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_settings, "method 'operate'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_integral, "method 'operate'");
    integralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_comment, "method 'operate'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_2_woner, "method 'operate'");
    changeToOwnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_about, "method 'operate'");
    aboutView = view;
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
    MineFragment target = this.target;
    // Calling unbind again throws IllegalStateException because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a destroyed layout.
    target.fragment_mine = null;
    target.tv_mine_user_name = null;

    // Clearing each listener releases its captured reference to the fragment before the stored
    // view is dropped.
    avatarView.setOnClickListener(null);
    avatarView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    integralView.setOnClickListener(null);
    integralView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    changeToOwnerView.setOnClickListener(null);
    changeToOwnerView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
