/*
 * Binds WithdrawReqActivity's title bar, four input fields and root layout by id, and routes
 * clicks on the back button and the confirm text to back and withdraw. Lookups start from the
 * given root view, or from the window's decor view in the one-argument constructor, so the content
 * view must be set first. Each lookup fails at bind time if its id is missing or its view has the
 * wrong type. unbind reverses this once, nulling the fields and detaching both listeners.
 */
package com.zenrilin.etrips.ui.activity.owner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;

public class WithdrawReqActivity_ViewBinding implements Unbinder {
  private WithdrawReqActivity target;

  private View backView;

  /**
   * The activity has no field for the confirm view, so this reference is the only way unbind can
   * reach it to remove its listener.
   */
  private View confirmView;

  @UiThread
  public WithdrawReqActivity_ViewBinding(WithdrawReqActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawReqActivity_ViewBinding(final WithdrawReqActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    // A debounced listener, so a quick second tap is ignored rather than calling back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.edt_withdraw_amount = Utils.findRequiredViewAsType(source, R.id.edt_withdraw_amount, "field 'edt_withdraw_amount'", EditText.class);
    target.edt_withdraw_bank = Utils.findRequiredViewAsType(source, R.id.edt_withdraw_bank, "field 'edt_withdraw_bank'", EditText.class);
    target.edt_withdraw_bank_account = Utils.findRequiredViewAsType(source, R.id.edt_withdraw_bank_account, "field 'edt_withdraw_bank_account'", EditText.class);
    target.edt_withdraw_account_name = Utils.findRequiredViewAsType(source, R.id.edt_withdraw_account_name, "field 'edt_withdraw_account_name'", EditText.class);
    target.activity_withdraw_req = Utils.findRequiredViewAsType(source, R.id.activity_withdraw_req, "field 'activity_withdraw_req'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw_req_confirm, "method 'withdraw'");
    confirmView = view;
    // Debounced as well, so a rapid double tap on confirm does not call withdraw twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdraw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawReqActivity target = this.target;
    // target is nulled just after this check, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.edt_withdraw_amount = null;
    target.edt_withdraw_bank = null;
    target.edt_withdraw_bank_account = null;
    target.edt_withdraw_account_name = null;
    target.activity_withdraw_req = null;

    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
