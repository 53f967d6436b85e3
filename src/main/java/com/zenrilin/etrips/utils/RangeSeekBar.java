/*
 * Custom View that draws a track with two round thumbs for a minimum and a maximum value. setRange
 * sets the bounds and resets the thumbs, and onDraw maps values to x positions through valueToX.
 * On a touch, the nearer thumb is chosen when the finger goes down, then moved by moveThumb.
 * moveThumb converts x back with xToValue, keeps the thumbs at least reserve apart and notifies
 * the listener. Padding plus thumbRadius insets the track so a thumb at either end stays fully
 * visible.
 */
package com.zenrilin.etrips.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenrilin.etrips.R;

/**
 * 双滑块范围选择条：左滑块为最小值，右滑块为最大值，两者至少相差reserve
 */
public class RangeSeekBar extends View {

    private float min = 0;
    private float max = 100;
    private float reserve = 0;
    private float currentMin = 0;
    /**
     * The selected values. moveThumb clamps each one against min, max and the other thumb plus or
     * minus reserve.
     */
    private float currentMax = 100;

    /**
     * Set to 10dp in pixels. It insets the track ends and sets the measured height.
     */
    private float thumbRadius;
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = Color.parseColor("#D7D7D7");
    private int selectedColor;
    /**
     * 正在拖动的滑块：0无，1左，2右
     */
    private int touchingThumb = 0;
    private OnRangeChangedListener listener;

    /**
     * isFromUser is true on every call made in this class, since only touch moves notify.
     */
    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = DensityUtils.dpToPx(context, 10);
        selectedColor = ContextCompat.getColor(context, R.color.main_color);
        linePaint.setStrokeWidth(DensityUtils.dpToPx(context, 3));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setStrokeWidth(DensityUtils.dpToPx(context, 2));
    }

    /**
     * 设置范围，两个滑块回到min和min+reserve
     *
     * @param min     最小值
     * @param max     最大值
     * @param reserve 两个滑块之间的最小差值
     * @param cells   刻度数，不用，连续取值
     */
    public void setRange(float min, float max, float reserve, int cells) {
        this.min = min;
        this.max = max;
        this.reserve = reserve;
        currentMin = min;
        // The right thumb starts reserve above min, capped at max. For example, min 0, max 100 and
        // reserve 20 place the thumbs at 0 and 20. setRange does not notify the listener.
        currentMax = Math.min(min + reserve, max);
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is two thumb radii plus the vertical padding plus 8dp. Width takes whatever the
        // parent's spec allows.
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom()
                + DensityUtils.dpToPx(getContext(), 8);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Track ends sit one thumb radius inside the padding, so thumbs at the extremes are not
     * clipped.
     */
    private float lineLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(float value) {
        // Prevents division by zero when the range is empty or inverted.
        if (max <= min) {
            return lineLeft();
        }
        // Linear mapping. With min 0, max 100 and a track from 20 to 220 px, the value 25 lands at
        // 20 + 0.25 * 200 = 70.
        return lineLeft() + (value - min) / (max - min) * (lineRight() - lineLeft());
    }

    private float xToValue(float x) {
        float width = lineRight() - lineLeft();
        // Inverse of valueToX, clamped so a drag past either end pins to min or max. Before layout
        // the width is not positive, and min is returned.
        float value = width <= 0 ? min : min + (x - lineLeft()) / width * (max - min);
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Vertical centre of the area between the top and bottom padding.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = valueToX(currentMin);
        float maxX = valueToX(currentMax);
        linePaint.setColor(normalColor);
        // Draws the grey full track first, then the selected segment over it, then the thumbs on
        // top to cover the line ends.
        canvas.drawLine(lineLeft(), cy, lineRight(), cy, linePaint);
        linePaint.setColor(selectedColor);
        canvas.drawLine(minX, cy, maxX, cy, linePaint);
        drawThumb(canvas, minX, cy);
        drawThumb(canvas, maxX, cy);
    }

    private void drawThumb(Canvas canvas, float cx, float cy) {
        // The radius shrinks by half the stroke width so the ring's outer edge lands on
        // thumbRadius. A white fill is drawn first, then the ring in selectedColor.
        float radius = thumbRadius - thumbPaint.getStrokeWidth() / 2;
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setColor(selectedColor);
        canvas.drawCircle(cx, cy, radius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float minX = valueToX(currentMin);
                float maxX = valueToX(currentMax);
                // 两个滑块重叠时，点在右边拖右滑块
                if (Math.abs(x - minX) < Math.abs(x - maxX) || (minX == maxX && x < minX)) {
                    touchingThumb = 1;
                } else {
                    touchingThumb = 2;
                }
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag; this is released again
                    // on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The down event also moves the chosen thumb, so a tap makes it jump to the touch
                // point.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchingThumb = 0;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(float x) {
        float value = xToValue(x);
        if (touchingThumb == 1) {
            // The left thumb stays within min and currentMax - reserve. With currentMax 60 and
            // reserve 20, a drag to 50 leaves currentMin at 40.
            currentMin = Math.max(min, Math.min(value, currentMax - reserve));
        } else if (touchingThumb == 2) {
            // The right thumb mirrors this: it goes no lower than currentMin + reserve and no
            // higher than max.
            currentMax = Math.min(max, Math.max(value, currentMin + reserve));
        } else {
            // When no thumb is active, there is no redraw and no callback.
            return;
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, currentMin, currentMax, true);
        }
    }
}
