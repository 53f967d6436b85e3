/*
 * Colors the status bar area on API 19 and above by adding a plain View to the top of the window's
 * decor view, sized to the system status bar height. setStatusBarTintEnabled creates that View
 * once and toggles its visibility. setStatusBarTintResource does nothing until the View exists, so
 * enable the tint first and set the color after.
 */
package com.zenrilin.etrips.utils;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 沉浸式状态栏着色：页面先设置FLAG_TRANSLUCENT_STATUS，再在状态栏位置铺一块着色的View。
 * API 19以下不做处理。
 */
public class StatusBarHelper {

    private Activity activity;
    private View statusBarView;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 是否显示状态栏着色
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        // The View is created only on the first enabling call; later calls only change its
        // visibility.
        if (enabled && statusBarView == null) {
            statusBarView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            params.gravity = Gravity.TOP;
            statusBarView.setLayoutParams(params);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(statusBarView);
        }
        if (statusBarView != null) {
            statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param colorRes 颜色资源id，如R.color.main_color
     */
    public void setStatusBarTintResource(@ColorRes int colorRes) {
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    private int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name. If it is missing, the tint
        // View gets height 0.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
