/*
 * Draws its image clipped to a circle by filling a circle with a BitmapShader, adds a gradient
 * ring when a border width is set, and can add a translucent lower segment with a text label. Each
 * image setter, border-width change and size change turns the content into a Bitmap through
 * toBitmap and rebuilds paints and geometry in setupShader. setupShader then calls
 * updateShaderMatrix to center-crop the bitmap into the inner rectangle. onDraw only reads the
 * radii, rects and paints that setupShader left behind.
 */
package com.zenrilin.etrips.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends AppCompatImageView {

    private static final int DEFAULT_GAP = 2;
    private static final int DEFAULT_BORDER_WIDTH = 0;
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    /**
     * Only center-crop is supported: getScaleType always reports it, setScaleType throws for
     * anything else, and updateShaderMatrix performs the crop itself.
     */
    private static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private final RectF drawableRect = new RectF();
    private final RectF borderRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private int borderColor = DEFAULT_BORDER_COLOR;
    private int borderWidth = DEFAULT_BORDER_WIDTH;
    private Bitmap bitmap;
    private BitmapShader bitmapShader;
    private int imageWidth;
    private int imageHeight;
    private float circleRadius;
    private float borderRadius;
    private boolean ready;
    private boolean setupPending;
    private final Paint flagPaint = new Paint();
    private final TextPaint flagTextPaint = new TextPaint();
    private boolean showFlag = false;
    private String flagText;
    private Rect textBounds = new Rect();
    Shader sweepShader = null;

    public CircleImageView(Context context) {
        super(context);
        initView();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The superclass constructor can set an image from attributes before this class's fields are
     * initialized; setupShader then only marks setupPending, and this method runs that deferred
     * setup once ready is true.
     */
    private void initView() {
        // Calls the superclass directly because this class's setScaleType override only checks the
        // value and stores nothing.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        ready = true;

        if (setupPending) {
            setupShader();
            setupPending = false;
        }
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }

        //画图片
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, bitmapPaint);

        //画圆圈
        if (borderWidth != 0) {
            //旋转20度
            canvas.save();
            // Rotating only moves where the sweep gradient starts around the ring; the circle
            // itself is unchanged.
            canvas.rotate(20f, getWidth() / 2, getHeight() / 2);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
            canvas.restore();
        }

        if (showFlag && flagText != null) {
            // Fills the circle segment below the chord between 40 and 140 degrees, clockwise from
            // three o'clock, since flagPaint keeps the default fill style and the arc is drawn
            // without its center.
            canvas.drawArc(borderRect, 40, 100, false, flagPaint);
            flagTextPaint.getTextBounds(flagText, 0, flagText.length(), textBounds);
            float chordY = borderRect.centerY() + borderRect.height() / 2 * (float) Math.sin(Math.toRadians(40));
            // chordY is the chord's height, 50 + 50 × sin 40° ≈ 82.1 for a 100 px view; the
            // baseline puts the text's vertical center midway down to the bottom, about 91, and
            // since exactCenterY is negative, subtracting it moves the baseline down.
            canvas.drawText(flagText, borderRect.centerX(), (chordY + borderRect.bottom) / 2 - textBounds.exactCenterY(), flagTextPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // All radii, rects and the shader matrix depend on the view size, so they are rebuilt
        // here.
        setupShader();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        // A new width changes both radii and the image offset, so a full setup is needed.
        setupShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        setupShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = toBitmap(drawable);
        setupShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = toBitmap(getDrawable());
        setupShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = toBitmap(getDrawable());
        setupShader();
    }

    /**
     * BitmapDrawables give their own bitmap; a ColorDrawable has no intrinsic size, so it is drawn
     * into a 2×2 bitmap that the shader matrix scales up; other drawables render at their
     * intrinsic size. Out of memory yields null, and setupShader then returns without touching the
     * paints from the previous setup.
     */
    private Bitmap toBitmap(Drawable drawable) {
        Bitmap btm = null;

        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                btm = ((BitmapDrawable) drawable).getBitmap();
            } else {
                try {
                    Bitmap bitmap;

                    if (drawable instanceof ColorDrawable) {
                        bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
                    } else {
                        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
                    }

                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);

                    btm = bitmap;
                } catch (OutOfMemoryError e) {
                    btm = null;
                }
            }
        }

        return btm;
    }

    private void setupShader() {
        if (!ready) {
            setupPending = true;
            return;
        }

        if (bitmap == null) {
            return;
        }

        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(bitmapShader);

        //画一圈
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        imageHeight = bitmap.getHeight();
        imageWidth = bitmap.getWidth();

        borderRect.set(0, 0, getWidth(), getHeight());
        // The stroke is centered on its path, so taking half the border off keeps it inside the
        // view: a 100×100 view with border 4 gets radius 48 and a stroke from 46 to 50.
        borderRadius = Math.min((borderRect.height() - borderWidth) / 2, (borderRect.width() - borderWidth) / 2);

        drawableRect.set(borderWidth, borderWidth, borderRect.width() - borderWidth, borderRect.height() - borderWidth);
        // The image area is inset by the full border width on each side, 4 to 96 in that example,
        // so circleRadius is 46 and meets the stroke's inner edge.
        circleRadius = Math.min(drawableRect.height() / 2, drawableRect.width() / 2);

        flagPaint.setColor(0x66000000);
        flagPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        flagTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        flagTextPaint.setTextAlign(Paint.Align.CENTER);
        flagTextPaint.setColor(Color.WHITE);
        flagTextPaint.setTextSize(18 * getResources().getDisplayMetrics().density);
        //设置渐变效果
        sweepShader = new SweepGradient(getWidth() / 2, getHeight() / 2, new int[] { Color.rgb(255, 255, 255), Color.rgb(1, 209, 255) }, null);
        borderPaint.setShader(sweepShader);

        // Must follow the updates above, since the matrix reads imageWidth, imageHeight,
        // drawableRect and bitmapShader.
        updateShaderMatrix();
        invalidate();
    }

    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        // Compares aspect ratios by cross-multiplying: a wider image is scaled to the rect's
        // height and centered horizontally, a taller one to its width and centered vertically. A
        // 200×100 image in a 92×92 rect gets scale 0.92 and dx = (92 − 184) / 2 = −46.
        if (imageWidth * drawableRect.height() > drawableRect.width() * imageHeight) {
            scale = drawableRect.height() / (float) imageHeight;
            dx = (drawableRect.width() - imageWidth * scale) * 0.5f;
        } else {
            scale = drawableRect.width() / (float) imageWidth;
            dy = (drawableRect.height() - imageHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Adding 0.5 and casting rounds to whole pixels (−46 gives −45, as the cast truncates
        // toward zero), then the border width shifts the image into drawableRect.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

        bitmapShader.setLocalMatrix(shaderMatrix);
    }

    /**
     * The flag is drawn only while showFlag is true and flagText is non-null; both setters just
     * redraw.
     */
    public void setShowFlag(boolean isShowFlag) {
        showFlag = isShowFlag;
        invalidate();
    }

    public void setFlagText(String text) {
        flagText = text;
        invalidate();
    }
}
