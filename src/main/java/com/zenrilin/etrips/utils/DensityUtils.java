/*
 * Converts dp to pixels using the display density. Adding 0.5 before truncating rounds the result,
 * so 3dp at density 1.5 gives (int)(4.5 + 0.5) = 5.
 */
package com.zenrilin.etrips.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtils {

    /**
     * dp转px，四舍五入
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
