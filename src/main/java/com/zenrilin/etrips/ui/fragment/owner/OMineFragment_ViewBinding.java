/*
 * Connects OMineFragment to its inflated layout. The constructor looks up the two field views and
 * the eight clickable views by id, assigns the fields on the fragment, and gives each clickable
 * view a ButterKnife debouncing listener that forwards the click to operate. It keeps its own
 * reference to each clickable view so unbind can detach those listeners later. unbind clears the
 * fragment's fields and every listener and works only once per binding; a second call throws
 * IllegalStateException.
 */
package com.zenrilin.etrips.ui.fragment.owner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;

public class OMineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; nulled in unbind, where a null value marks a binding that is already
   * cleared.
   */
  private OMineFragment target;

  /**
   * Each of the following fields holds one clickable view only so that unbind can remove its
   * listener.
   */
  private View avatarView;

  private View switchUserView;

  private View rentAuthView;

  private View walletView;

  private View commentView;

  private View withdrawView;

  private View settingsView;

  private View aboutView;

  @UiThread
  public OMineFragment_ViewBinding(final OMineFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is absent from the layout, with the quoted text
    // naming the field or method that needed it, so a layout that drops an id fails here at bind
    // time.
    target.fragment_omine = Utils.findRequiredViewAsType(source, R.id.fragment_omine, "field 'fragment_omine'", LinearLayout.class);
    target.tv_omine_user_name = Utils.findRequiredViewAsType(source, R.id.tv_omine_user_name, "field 'tv_omine_user_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.civ_mine_avatar, "method 'operate'");
    avatarView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so a quick double tap calls operate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_2_user, "method 'operate'");
    switchUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_rent_authentication, "method 'operate'");
    rentAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet, "method 'operate'");
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_omine_comment, "method 'operate'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_omine_settings, "method 'operate'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_omine_withdraw, "method 'operate'");
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_omine_about, "method 'operate'");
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
    OMineFragment target = this.target;
    // A repeated call fails fast instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_omine = null;
    target.tv_omine_user_name = null;

    // Listeners are removed so the views stop referencing the fragment after unbinding.
    avatarView.setOnClickListener(null);
    avatarView = null;
    switchUserView.setOnClickListener(null);
    switchUserView = null;
    rentAuthView.setOnClickListener(null);
    rentAuthView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
