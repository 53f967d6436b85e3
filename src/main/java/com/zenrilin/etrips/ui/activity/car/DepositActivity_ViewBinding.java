/*
 * Connects DepositActivity's view fields and click handlers to the views of its layout. The
 * one-argument constructor searches the window's decor view. Each lookup is required, so a missing
 * or wrongly typed view fails at bind time with a message that names the field or method. The back
 * image and the confirm view get debounced listeners that call back() and confirm(), and unbind
 * undoes everything once.
 */
package com.zenrilin.etrips.ui.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;

/**
 * 支付定金
 */

public class DepositActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the binding as already cleared.
     */
    private DepositActivity target;

    /**
     * Kept only so that unbind can remove their click listeners.
     */
    private View backView;
    private View confirmView;

    @UiThread
    public DepositActivity_ViewBinding(DepositActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DepositActivity_ViewBinding(final DepositActivity target, View source) {
        this.target = target;

        // One local is reused for both clickable views: the back view needs a field and a
        // listener, the confirm view only a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener ignores a quick repeated click, so a double tap calls back()
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.back();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.activity_deposit = Utils.findRequiredViewAsType(source, R.id.activity_deposit, "field 'activity_deposit'", LinearLayout.class);
        target.cb_deposit_unionpay = Utils.findRequiredViewAsType(source, R.id.cb_deposit_unionpay, "field 'cb_deposit_unionpay'", CheckBox.class);
        target.cb_deposit_alipay = Utils.findRequiredViewAsType(source, R.id.cb_deposit_alipay, "field 'cb_deposit_alipay'", CheckBox.class);
        target.cb_deposit_wechatpay = Utils.findRequiredViewAsType(source, R.id.cb_deposit_wechatpay, "field 'cb_deposit_wechatpay'", CheckBox.class);
        target.cb_deposit_wallet = Utils.findRequiredViewAsType(source, R.id.cb_deposit_wallet, "field 'cb_deposit_wallet'", CheckBox.class);
        target.iv_deposit_car_img = Utils.findRequiredViewAsType(source, R.id.iv_deposit_car_img, "field 'iv_deposit_car_img'", ImageView.class);
        target.tv_deposit_car_name = Utils.findRequiredViewAsType(source, R.id.tv_deposit_car_name, "field 'tv_deposit_car_name'", TextView.class);
        target.tv_deposit_car_type = Utils.findRequiredViewAsType(source, R.id.tv_deposit_car_type, "field 'tv_deposit_car_type'", TextView.class);
        target.tv_deposit_car_plate = Utils.findRequiredViewAsType(source, R.id.tv_deposit_car_plate, "field 'tv_deposit_car_plate'", TextView.class);
        target.tv_deposit_prepay_yajin = Utils.findRequiredViewAsType(source, R.id.tv_deposit_prepay_yajin, "field 'tv_deposit_prepay_yajin'", TextView.class);
        target.tv_deposit_prepay_zujin = Utils.findRequiredViewAsType(source, R.id.tv_deposit_prepay_zujin, "field 'tv_deposit_prepay_zujin'", TextView.class);
        target.tv_deposit_wallet_amount = Utils.findRequiredViewAsType(source, R.id.tv_deposit_wallet_amount, "field 'tv_deposit_wallet_amount'", TextView.class);
        target.tv_deposit_real_amount = Utils.findRequiredViewAsType(source, R.id.tv_deposit_real_amount, "field 'tv_deposit_real_amount'", TextView.class);
        // DepositActivity has no field for the confirm view; only its click listener is bound.
        view = Utils.findRequiredView(source, R.id.tv_deposit_order_confirm, "method 'confirm'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.confirm();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DepositActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.activity_deposit = null;
        target.cb_deposit_unionpay = null;
        target.cb_deposit_alipay = null;
        target.cb_deposit_wechatpay = null;
        target.cb_deposit_wallet = null;
        target.iv_deposit_car_img = null;
        target.tv_deposit_car_name = null;
        target.tv_deposit_car_type = null;
        target.tv_deposit_car_plate = null;
        target.tv_deposit_prepay_yajin = null;
        target.tv_deposit_prepay_zujin = null;
        target.tv_deposit_wallet_amount = null;
        target.tv_deposit_real_amount = null;

        // Removing the listeners drops their references to the activity before the views are
        // released.
        backView.setOnClickListener(null);
        backView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
