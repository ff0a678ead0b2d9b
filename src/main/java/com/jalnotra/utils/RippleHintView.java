/*
 * Draws a tap hint: a filled rounded box with a centered label, surrounded by outline rings that
 * grow outward and fade. Each RippleRing owns an ObjectAnimator that feeds its progress into
 * setPercent, which redraws the view and, about a third of the way through, adds the next ring, so
 * rings keep chaining while animation is enabled. setAnimEnable seeds the first ring, or cancels
 * and clears them all, and onDraw reads the shared ring list. The view's size is fixed in dp by
 * setSize, with the box centered inside it.
 */
package com.jalnotra.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

public class RippleHintView extends View {
    private boolean animEnabled = false;
    private Paint borderPaint = new Paint();
    private Paint textPaint = new Paint();

    /**
     * Milliseconds between ring starts; with a 1500 ms life per ring, about three rings are alive
     * at once.
     */
    private float spawnDelay = 500;
    private float rippleDuration = 1500;    

    /**
     * Field initializers run after super(context), so getContext() is already set here. toPx
     * rounds to the nearest pixel, so on density 2 the radii are 36 and 72 px and the border is 2
     * px.
     */
    private int rippleMinRadius = toPx(getContext(), 18);
    private int borderWidth = toPx(getContext(), 1);
    private int rippleMaxRadius = toPx(getContext(), 36);
    private double density = AdViewUtils.getDensity(getContext());
    private int offsetX = 0;
    private int offsetY = 0;
    private int viewWidth = 320;
    private int viewHeight = 50;
    /**
     * Fractions of the view taken by the base box (75% wide, 35% tall), and the fill opacity, 0.6
     * of 255 = 153.
     */
    private float widthRatio = 0.75f;
    private float heightRatio = 0.35f;
    private float alphaRatio = 0.6f;
    private String strokeColor = "#444444";
    private String label = "点击此处查看详情";
    /**
     * Rings now shown, oldest first; animator callbacks and setAnimEnable change it, and onDraw
     * reads it.
     */
    private ArrayList<RippleRing> rings = new ArrayList<RippleRing>();

    public RippleHintView(Context context) {
        super(context);
        borderPaint.setColor(Color.parseColor(strokeColor));
        textPaint.setColor(Color.WHITE);
        // 20 dp expressed in pixels.
        textPaint.setTextSize((float) (density * 20));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Full screen width converted back to dp, and 100 dp tall; setSize scales both by density
        // again, so a 1080 px wide, density 3 screen gives a 1080 x 300 px view.
        setSize((int) (context.getResources().getDisplayMetrics().widthPixels / density), 100);
        setId(50003);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fontMetrics = borderPaint.getFontMetrics();
        for (RippleRing ring : rings) {
            borderPaint.setAlpha(ring.getAlpha());
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setStyle(Paint.Style.STROKE);
            // Each ring is the base box grown by its current radius on every side; the growth is
            // symmetric, so every ring and the filled box share one center and all their labels
            // land on the same spot.
            RectF rect = new RectF(offsetX - ring.getCurrentRadius(), offsetY
                    - ring.getCurrentRadius(), offsetX + getWidth()
                    * widthRatio + ring.getCurrentRadius(), offsetY
                    + getHeight() * heightRatio + ring.getCurrentRadius());
            // top minus bottom is negative, so this puts the baseline below the center by half the
            // font height, scaled by density.
            int textY = (int) (rect.centerY() - ((fontMetrics.top - fontMetrics.bottom) / 2) * density);
            // Corners keep the minimum radius whatever the ring's size.
            canvas.drawRoundRect(rect, rippleMinRadius, rippleMinRadius,
                    borderPaint);
            canvas.drawText(label, rect.centerX(), textY, textPaint);
        }
        // Filled base box drawn over the rings
        if (rings.size() > 0) {
            // Drawn after the loop so the semi-transparent box and its label sit above every ring;
            // it is a ring's shape at percent 0, filled.
            borderPaint.setAlpha((int) (alphaRatio * 255));
            borderPaint.setStyle(Paint.Style.FILL);
            RectF rect = new RectF(offsetX - rippleMinRadius, offsetY - rippleMinRadius,
                    offsetX + (getWidth()
                    * widthRatio + rippleMinRadius), offsetY
                    + (getHeight() * heightRatio + rippleMinRadius));
            int textY = (int) (rect.centerY() - ((fontMetrics.top - fontMetrics.bottom) / 2) * density);
            canvas.drawRoundRect(rect, rippleMinRadius, rippleMinRadius,
                    borderPaint);
            canvas.drawText(label, rect.centerX(), textY, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Parent constraints are ignored; the size always comes from setSize.
        this.setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Enabling twice adds no second ring. Disabling cancels the rings and clears the list,
     * because removal on end only happens while enabled.
     */
    public void setAnimEnable(boolean enable) {
        if (enable) {
            if (!animEnabled) {
                animEnabled = true;
                // This first ring starts the chain; every later ring is added by the setPercent of
                // the ring before it.
                rings.add(new RippleRing());
            }
        } else {
            animEnabled = false;
            for (RippleRing ring : rings) {
                ring.cancelAnimation();
            }
            rings.clear();
            invalidate();
        }
    }

    public void setSize(int width, int height) {
        this.viewWidth = (int) (width * density);
        this.viewHeight = (int) (height * density);
        // Centers the base box: each margin is half the unused fraction, e.g. width 720 px gives
        // offsetX 720 * 0.125 = 90, and height 200 px gives offsetY 200 * 0.325 = 65.
        offsetX = (int) ((viewWidth * ((1.0f - widthRatio) / 2.0f)));
        offsetY = (int) ((viewHeight * ((1.0f - heightRatio) / 2.0f)));
        AdViewUtils.logInfo("setSize=" + viewWidth);
        AdViewUtils.logInfo("setSize=" + viewHeight);
        AdViewUtils.logInfo("setSize=" + offsetX);
        AdViewUtils.logInfo("setSize=" + offsetY);
    }

    public void setText(String text) {
        // Only stored, with no invalidate; the next redraw picks it up.
        this.label = text;
    }

    private int toPx(Context context, float dip) {
        return (int) (((double) dip * context.getResources().getDisplayMetrics().density) + 0.5);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Size is fixed through setSize
    }

    /**
     * One expanding ring, driven by its own linear 0-to-1 animation over rippleDuration; it reads
     * the outer view's radii and alpha settings.
     */
    private class RippleRing {
        private ObjectAnimator animator;
        private float percent = 0;
        private boolean spawned = false;

        public RippleRing() {
            // Drives setPercent through the "percent" property
            animator = ObjectAnimator.ofFloat(this, "percent", 0, 1)
                    .setDuration((long) rippleDuration);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (animEnabled) {
                        rings.remove(RippleRing.this);
                    }
                }
            });
        }

        public void cancelAnimation() {
            animator.cancel();
        }

        public int getAlpha() {
            // Fades linearly from 153 at the start to 0 at the end, e.g. 76 halfway.
            return (int) (alphaRatio * 255 * (1 - percent));
        }

        public float getCurrentRadius() {
            // Grows linearly from the minimum to the maximum radius; at density 2, halfway gives
            // 36 + 0.5 * 36 = 54 px.
            return rippleMinRadius + percent
                    * (rippleMaxRadius - rippleMinRadius);
        }

        public void setPercent(float percent) {
            this.percent = percent;
            // Starts the next ring once this one has run for spawnDelay
            if (animEnabled
                    && percent >= spawnDelay
                            / rippleDuration && !spawned) {
                rings.add(new RippleRing());
                spawned = true;
            }
            // Every animation frame redraws the whole view.
            invalidate();
        }
    }

}
