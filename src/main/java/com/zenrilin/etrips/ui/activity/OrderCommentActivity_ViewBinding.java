/*
 * Wires OrderCommentActivity to its layout. The constructor looks up each required view by id in
 * the source view, which is the window's decor view by default, and assigns it to the activity's
 * field. It also attaches debounced click listeners that call back() and submit(). The two clicked
 * views are kept so that unbind can detach their listeners; unbind then clears every field and may
 * run only once.
 */
package com.zenrilin.etrips.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilin.etrips.R;

public class OrderCommentActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind call is detected.
     */
    private OrderCommentActivity target;

    /**
     * Holds the back view so unbind can remove its click listener.
     */
    private View view2131230940;
    /**
     * Holds the submit view for the same reason, since the activity has no field for it.
     */
    private View view2131231390;

    @UiThread
    public OrderCommentActivity_ViewBinding(OrderCommentActivity target) {
        // Looks views up in the whole window, so the layout must already be set; a missing view
        // makes the lookup fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderCommentActivity_ViewBinding(final OrderCommentActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when the view is
        // absent.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view2131230940 = view;
        // The debouncing listener ignores rapid repeated clicks, so a double tap does not call
        // back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rtb_order_common_rank = Utils.findRequiredViewAsType(source, R.id.rtb_order_common_rank, "field 'rtb_order_common_rank'", RatingBar.class);
        target.edt_order_common_message = Utils.findRequiredViewAsType(source, R.id.edt_order_common_message, "field 'edt_order_common_message'", EditText.class);
        target.activity_order_comment = Utils.findRequiredViewAsType(source, R.id.activity_order_comment, "field 'activity_order_comment'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_order_comment_submit, "method 'submit'");
        view2131231390 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderCommentActivity target = this.target;
        // A second call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.rtb_order_common_rank = null;
        target.edt_order_common_message = null;
        target.activity_order_comment = null;

        // Listeners are removed so the views no longer reference the activity.
        view2131230940.setOnClickListener(null);
        view2131230940 = null;
        view2131231390.setOnClickListener(null);
        view2131231390 = null;
    }
}
