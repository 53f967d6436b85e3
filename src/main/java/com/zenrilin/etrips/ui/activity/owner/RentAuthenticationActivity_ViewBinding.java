/*
 * Wires RentAuthenticationActivity to its layout. It looks up the back button, title, root layout
 * and next button under a source view, stores the first three in the activity's fields, and routes
 * clicks on the back and next buttons to back() and operate(v). The two clickable views are also
 * kept here so that unbind() can detach their listeners and drop every reference. unbind() may run
 * only once per binding.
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

public class RentAuthenticationActivity_ViewBinding implements Unbinder {
  private RentAuthenticationActivity target;

  private View backView;
  private View nextView;

  @UiThread
  public RentAuthenticationActivity_ViewBinding(RentAuthenticationActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RentAuthenticationActivity_ViewBinding(RentAuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // Fails if iv_back is absent from the layout; the quoted text names the field and method in
    // that error.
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
    target.activity_rent_authentication = Utils.findRequiredViewAsType(source, R.id.activity_rent_authentication, "field 'activity_rent_authentication'", LinearLayout.class);
    // The next button only gets a click handler and the activity has no field for it, so nextView
    // holds it until unbind() removes the listener.
    view = Utils.findRequiredView(source, R.id.tv_auth_next, "method 'operate'");
    nextView = view;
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
    RentAuthenticationActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.activity_rent_authentication = null;

    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
