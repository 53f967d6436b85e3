/*
 * Connects CommentActivity's fields to views found by id in a source view. The back icon is wired
 * to back() and the submit button to submit(), each through a DebouncingOnClickListener. unbind
 * clears the fields and both listeners and may run only once.
 */
package com.zenrilin.etrips.ui.activity.mine;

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

public class CommentActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as already cleared.
     */
    private CommentActivity target;

    /**
     * These two views are kept only so unbind can remove their click listeners.
     */
    private View backView;

    private View submitView;

    @UiThread
    public CommentActivity_ViewBinding(CommentActivity target) {
        // With no source given, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentActivity_ViewBinding(final CommentActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the given description when the layout has no view with this id.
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
        target.edt_comment_phone = Utils.findRequiredViewAsType(source, R.id.edt_comment_phone, "field 'edt_comment_phone'", EditText.class);
        target.edt_comment_content = Utils.findRequiredViewAsType(source, R.id.edt_comment_content, "field 'edt_comment_content'", EditText.class);
        target.activity_comment = Utils.findRequiredViewAsType(source, R.id.activity_comment, "field 'activity_comment'", LinearLayout.class);
        // The submit button is bound to the submit method only; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.tv_comment_submit, "method 'submit'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentActivity target = this.target;
        // A second unbind throws, because target was already cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.edt_comment_phone = null;
        target.edt_comment_content = null;
        target.activity_comment = null;

        // Removes the listeners so the views no longer call back into the activity, then drops the
        // view references.
        backView.setOnClickListener(null);
        backView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
