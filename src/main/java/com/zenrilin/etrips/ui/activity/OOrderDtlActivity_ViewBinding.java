/*
 * Binds the order-detail layout's views to the activity's fields by id and forwards clicks on the
 * back icon and the three action rows to back() and operate(). Each click goes through a
 * debouncing listener, so rapid repeat taps are collapsed. The clickable views are kept in their
 * own fields so that unbind can detach their listeners, and unbind then clears every bound field
 * on the activity.
 */
package com.zenrilin.etrips.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;

public class OOrderDtlActivity_ViewBinding implements Unbinder {
  private OOrderDtlActivity target;

  /**
   * Views that carry click listeners are held here so that unbind can remove those listeners
   * later.
   */
  private View viewBack;

  private View viewSend;

  private View viewReturnConfirm;

  private View viewDial;

  /**
   * Binds against the window's decor view, so every id must be found in the activity's inflated
   * content.
   */
  @UiThread
  public OOrderDtlActivity_ViewBinding(OOrderDtlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OOrderDtlActivity_ViewBinding(final OOrderDtlActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method when the id is missing
    // from the layout, so a layout change surfaces at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // Plain display fields are looked up and cast in one step, with no listener attached.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_ocurrent_status = Utils.findRequiredViewAsType(source, R.id.tv_ocurrent_status, "field 'tv_ocurrent_status'", TextView.class);
    target.tv_ocurrent_plate = Utils.findRequiredViewAsType(source, R.id.tv_ocurrent_plate, "field 'tv_ocurrent_plate'", TextView.class);
    target.tv_ocurrent_name = Utils.findRequiredViewAsType(source, R.id.tv_ocurrent_name, "field 'tv_ocurrent_name'", TextView.class);
    target.tv_current_type = Utils.findRequiredViewAsType(source, R.id.tv_current_type, "field 'tv_current_type'", TextView.class);
    target.tv_ocurrent_prepay = Utils.findRequiredViewAsType(source, R.id.tv_ocurrent_prepay, "field 'tv_ocurrent_prepay'", TextView.class);
    target.tv_ocurrent_duration = Utils.findRequiredViewAsType(source, R.id.tv_ocurrent_duration, "field 'tv_ocurrent_duration'", TextView.class);
    target.tv_ocurrent_picktime = Utils.findRequiredViewAsType(source, R.id.tv_ocurrent_picktime, "field 'tv_ocurrent_picktime'", TextView.class);
    target.tv_ocurrent_pickaddr = Utils.findRequiredViewAsType(source, R.id.tv_ocurrent_pickaddr, "field 'tv_ocurrent_pickaddr'", TextView.class);
    target.tv_ocurrent_destime = Utils.findRequiredViewAsType(source, R.id.tv_ocurrent_destime, "field 'tv_ocurrent_destime'", TextView.class);
    target.tv_ocurrent_desaddr = Utils.findRequiredViewAsType(source, R.id.tv_ocurrent_desaddr, "field 'tv_ocurrent_desaddr'", TextView.class);
    target.tv_ocurrent_meliage = Utils.findRequiredViewAsType(source, R.id.tv_ocurrent_meliage, "field 'tv_ocurrent_meliage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tbr_ocurrent_send, "field 'tbr_ocurrent_send' and method 'operate'");
    target.tbr_ocurrent_send = Utils.castView(view, R.id.tbr_ocurrent_send, "field 'tbr_ocurrent_send'", TableRow.class);
    viewSend = view;
    // Both the send row and the return-confirm row pass the clicked view to operate, which tells
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tbr_ocurrent_return_confirm, "field 'tbr_ocurrent_return_confirm' and method 'operate'");
    target.tbr_ocurrent_return_confirm = Utils.castView(view, R.id.tbr_ocurrent_return_confirm, "field 'tbr_ocurrent_return_confirm'", TableRow.class);
    viewReturnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.operate(v);
      }
    });
    target.activity_oorder_dtl = Utils.findRequiredViewAsType(source, R.id.activity_oorder_dtl, "field 'activity_oorder_dtl'", LinearLayout.class);
    // The dial row has no field on the activity; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.tbr_ocurrent_dial, "method 'operate'");
    viewDial = view;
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
    OOrderDtlActivity target = this.target;
    // A second call throws, because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.tv_ocurrent_status = null;
    target.tv_ocurrent_plate = null;
    target.tv_ocurrent_name = null;
    target.tv_current_type = null;
    target.tv_ocurrent_prepay = null;
    target.tv_ocurrent_duration = null;
    target.tv_ocurrent_picktime = null;
    target.tv_ocurrent_pickaddr = null;
    target.tv_ocurrent_destime = null;
    target.tv_ocurrent_desaddr = null;
    target.tv_ocurrent_meliage = null;
    target.tbr_ocurrent_send = null;
    target.tbr_ocurrent_return_confirm = null;
    target.activity_oorder_dtl = null;

    // Listeners are removed so that the views, if they outlive the activity, no longer refer back
    // to it.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewReturnConfirm.setOnClickListener(null);
    viewReturnConfirm = null;
    viewDial.setOnClickListener(null);
    viewDial = null;
  }
}
