/*
 * An EditText that shows a clear icon in its right drawable slot, empties its text when that icon
 * is tapped, and can play a horizontal shake animation. The icon is shown when focus arrives with
 * text present, hidden when focus leaves, and toggled by text length on every edit. The view
 * registers itself as its own focus and text listener, so setting another OnFocusChangeListener
 * replaces the focus handling.
 */
package com.zenrilin.etrips.utils.lettersort;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.zenrilin.etrips.R;

/**
 * @Description 带有删除按钮的EditText
 */
public class ClearEditText extends EditText implements
        View.OnFocusChangeListener, TextWatcher {

    /**
     * 删除按钮的引用
     */
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        //Editext的style属性一般都是使用这个默认值(android.R.attr.editTextStyle)
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    private void initClearIcon() {
        //获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.mipmap.ic_clear);
        }
        // Bounds must be set here because setCompoundDrawables draws with the drawable's current
        // bounds rather than its intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        //默认设置隐藏图标
        setClearIconVisible(false);

        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置 在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度 和
     * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就不管了
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The test runs only while the icon is shown, since setClearIconVisible(false) takes it
        // out of the right slot.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // With width 600, right padding 20 and a 48 px icon, an ACTION_UP with x strictly
                // between 532 and 580 counts as a tap on the icon.
                boolean touchable = event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    // Clearing fires onTextChanged with an empty string, which hides the icon
                    // again.
                    this.setText("");
                }
            }
        }

        // The event still goes to EditText, so cursor placement and focus keep working, also on an
        // icon tap.
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The left, top and bottom drawables are read back and passed through unchanged, so only
        // the right slot is replaced.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入内容变化时判断是否显示清除图标
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including setText from code, so the icon follows the text length
        // even when the field has no focus.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置晃动动画
     */
    public void shake() {
        // Uses five swings within the fixed one-second duration.
        this.setAnimation(ClearEditText.createShakeAnimation(5));
    }

    /**
     * 晃动动画
     *
     * @param counts 1秒钟晃动多少下
     */
    public static Animation createShakeAnimation(int counts) {
        //移位动画（参数介绍：开始X轴位置，结束X轴位置， 开始Y轴位置， 结束Y轴位置）
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        //循环播放方式（正弦曲线）
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        // CycleInterpolator maps the 0 to 10 px shift onto counts sine cycles across these 1000
        // ms, so the view swings to both sides of its start and ends back on it.
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
