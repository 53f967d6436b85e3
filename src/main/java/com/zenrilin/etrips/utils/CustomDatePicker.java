/*
 * Thin DatePickerDialog subclass that passes its arguments straight to the platform constructor,
 * so the month stays zero-based as in the platform API.
 */
package com.zenrilin.etrips.utils;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 日期选择对话框
 */
public class CustomDatePicker extends DatePickerDialog {

    /**
     * @param monthOfYear 月份，从0开始
     */
    public CustomDatePicker(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
    }
}
