/*
 * Connects OHomeActivity's annotated fields and click handler to views. The constructor finds each
 * required view by id, casts it into the matching field, and gives the three tab views a
 * debouncing listener that forwards to operate. unbind clears those fields and listeners exactly
 * once; a second call throws.
 */
package com.zenrilin.etrips.ui.activity.owner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;

public class OHomeActivity_ViewBinding implements Unbinder {
  private OHomeActivity target;

  private View ownerOrderView;

  private View takeOrderView;

  private View ownerMineView;

  /**
   * Uses the window's decor view as the root, so every bound id must exist somewhere in the
   * activity's layout.
   */
  @UiThread
  public OHomeActivity_ViewBinding(OHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OHomeActivity_ViewBinding(final OHomeActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is missing, naming both the field and the click
    // method that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_take_order, "field 'tv_take_order' and method 'operate'");
    target.tv_take_order = Utils.castView(view, R.id.tv_take_order, "field 'tv_take_order'", TextView.class);
    takeOrderView = view;
    // The debouncing listener drops a click that comes while an earlier one is still pending, so a
    // quick double tap reaches operate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.operate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_owner_order, "field 'tv_owner_order' and method 'operate'");
    target.tv_owner_order = Utils.castView(view, R.id.tv_owner_order, "field 'tv_owner_order'", TextView.class);
    ownerOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.operate(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_owner_mine, "field 'tv_owner_mine' and method 'operate'");
    target.tv_owner_mine = Utils.castView(view, R.id.tv_owner_mine, "field 'tv_owner_mine'", TextView.class);
    ownerMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.operate(clicked);
      }
    });
    target.activity_ohome = Utils.findRequiredViewAsType(source, R.id.activity_ohome, "field 'activity_ohome'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OHomeActivity target = this.target;
    // A null target means unbind already ran, so calling it twice fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_take_order = null;
    target.tv_owner_order = null;
    target.tv_owner_mine = null;
    target.activity_ohome = null;

    // The listeners hold the target activity, so they are removed to release it along with the
    // stored views.
    takeOrderView.setOnClickListener(null);
    takeOrderView = null;
    ownerOrderView.setOnClickListener(null);
    ownerOrderView = null;
    ownerMineView.setOnClickListener(null);
    ownerMineView = null;
  }
}
