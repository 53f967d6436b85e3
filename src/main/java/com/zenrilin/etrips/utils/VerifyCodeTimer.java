/*
 * Countdown for a verification-code button. Each tick disables the button and shows the remaining
 * seconds. onFinish re-enables it and restores the text and background captured in the
 * constructor.
 */
package com.zenrilin.etrips.utils;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点，结束后恢复原来的文字和背景
 */
public class VerifyCodeTimer extends CountDownTimer {

    private TextView button;
    private CharSequence normalText;
    private Drawable normalBackground;

    /**
     * @param millisInFuture    倒计时总时长
     * @param countDownInterval 间隔
     * @param button            获取验证码按钮
     */
    public VerifyCodeTimer(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // Captured before any tick changes them, so onFinish can put them back.
        this.normalText = button.getText();
        this.normalBackground = button.getBackground();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division truncates, so 59500 ms left shows as 59 seconds.
        button.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(normalText);
        button.setBackground(normalBackground);
    }
}
