/*
 * Reads and writes boolean flags in the "ETrips" preferences, keyed by version name.
 * isVersionRecorded returns false for any key that was never put.
 */
package com.zenrilin.etrips.utils;

import android.content.Context;

/**
 * 记录各版本是否已看过引导页
 */
public class VersionUtils {

    /**
     * 该版本是否已记录（已看过引导页）
     */
    public static boolean isVersionRecorded(Context context, String versionName) {
        return context.getSharedPreferences("ETrips", Context.MODE_PRIVATE)
                .getBoolean(versionName, false);
    }

    /**
     * 保存记录，key为版本名
     */
    public static void put(Context context, String key, boolean value) {
        // commit writes the flag synchronously before returning.
        context.getSharedPreferences("ETrips", Context.MODE_PRIVATE).edit()
                .putBoolean(key, value)
                .commit();
    }
}
