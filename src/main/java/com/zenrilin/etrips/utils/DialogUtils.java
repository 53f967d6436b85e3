/*
 * Shows two-button confirmation dialogs. The resource-id overload resolves both strings and
 * delegates to the String overload, which builds and shows the AlertDialog. Only the confirm
 * button takes a listener from the caller.
 */
package com.zenrilin.etrips.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;

/**
 * 确认对话框
 */
public class DialogUtils {

    /**
     * 显示确认对话框，标题和内容为字符串资源
     */
    public static void showConfirmDialog(Context context, @StringRes int title, @StringRes int message,
                                         DialogInterface.OnClickListener confirmListener) {
        showConfirmDialog(context, context.getString(title), context.getString(message), confirmListener);
    }

    /**
     * 显示确认对话框：点"确定"回调confirmListener，点"取消"只关闭对话框
     */
    public static void showConfirmDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener confirmListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", confirmListener)
                .setNegativeButton("取消", null)
                .show();
    }
}
