/*
 * Date helpers that format with fixed patterns and count whole days between two date strings. Each
 * call builds its own SimpleDateFormat rather than sharing one.
 */
package com.zenrilin.etrips.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与计算
 */
public class DateUtils {

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * 格式化为 yyyy-MM-dd HH:mm
     */
    public static String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 格式化为 yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 两个日期相差的天数（to - from），只看 yyyy-MM-dd 部分，后面的时间忽略；解析失败返回0
     */
    public static long dateDiff(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Date fromDate = format.parse(from);
            Date toDate = format.parse(to);
            // Rounding absorbs days that are not exactly 24 hours long in the default time zone. A
            // to date three days after from gives 3, and a from date later than to gives a
            // negative count.
            return Math.round((toDate.getTime() - fromDate.getTime()) / (double) DAY_MILLIS);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
