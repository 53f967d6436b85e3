/*
 * Builds a title-less loading dialog in code: a spinner next to a message, on a rounded white
 * background. The dialog is shown before it is returned. The constructor is private, so instances
 * come from createLoadingDialog, and the caller holds the returned dialog to dismiss it later.
 */
package com.zenrilin.etrips.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrilin.etrips.R;

/**
 * 加载中对话框：转圈加提示文字
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    /**
     * 创建加载对话框并立即显示
     *
     * @param context        所在的Activity
     * @param message        提示文字，如R.string.loading
     * @param cancelable     能否按返回键或点击外部取消
     * @param cancelListener 取消时的回调，可为null
     */
    public static LoadingDialog createLoadingDialog(Context context, @StringRes int message, boolean cancelable,
                                                    DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context);
        // Must be called before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A 16dp value used for the outer padding and for the gap between the spinner and the
        // text.
        int padding = DensityUtils.dpToPx(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundResource(R.drawable.bg_white_corners);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(ContextCompat.getColor(context, R.color.black));
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        dialog.setContentView(layout);
        // Makes the window's own background transparent so only the rounded layout background
        // shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(cancelable);
        // The back key and an outside touch follow the same flag, and cancelListener runs in
        // either case.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
