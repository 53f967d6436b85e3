/*
 * Phone-number check that shows its own Toast when it fails, so callers only need to act on the
 * returned boolean.
 */
package com.zenrilin.etrips.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * 表单校验，不通过时自己提示
 */
public class FormValidator {

    /**
     * 校验手机号：不能为空，且为1开头的11位数字
     *
     * @param root  页面根布局
     * @param phone 已去掉首尾空格的手机号
     * @return 是否可用
     */
    public static boolean isPhoneValid(View root, String phone) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(root.getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        // matches requires the whole string to fit: a "1" followed by ten digits. So "13900000000"
        // passes and "1390000" fails.
        if (!phone.matches("1\\d{10}")) {
            Toast.makeText(root.getContext(), "手机号格式不正确", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
