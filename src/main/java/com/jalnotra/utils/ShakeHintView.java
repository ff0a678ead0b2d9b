/*
 * Builds a shake prompt: a hand icon over a translucent circle, with an outlined caption below it
 * and the icon rocking back and forth in a loop. onMeasure splits the measured area into iconRect
 * and textRect, onLayout places the two children there by id, and onDraw paints the circle behind
 * the icon. Window visibility drives the lifecycle, starting or cancelling the rotation and
 * registering or unregistering the ShakeSensor. A detected shake arrives in action(), which fakes
 * one tap on the icon, and the destroyed flag stops the looping animation from restarting itself.
 */
package com.jalnotra.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

public class ShakeHintView extends ViewGroup implements
        ShakeSensor.ShakeCallback {

    Paint maskPaint = new Paint();
    private ShakeSensor shakeSensor;
    private ImageView iconView;
    private TextView hintView;
    private Rect iconRect = new Rect();
    private Rect textRect = new Rect();
    private String hintText = "摇一摇 或 点击图标";
    private ObjectAnimator shakeAnimator;
    /**
     * Set before every cancel, because cancelling also fires onAnimationEnd, which would otherwise
     * restart the shake.
     */
    private boolean destroyed;

    /**
     * scale multiplies the caption's pixel text size, which is chosen by density bucket.
     */
    public ShakeHintView(Context context, final double scale) {
        super(context);
        setId(50003);
        maskPaint.setColor(Color.parseColor("#AA444444"));
        shakeSensor = new ShakeSensor(getContext());
        iconView = new ImageView(context);
        // Clickable so the synthetic down/up pair from action() is handled as a tap.
        iconView.setClickable(true);
        hintView = new TextView(context) {
            // Black stroked copy of the text drawn underneath as an outline
            private TextView shadowView;

            // Runs on each setText, so the outline copy is rebuilt every time; its wider black
            // FILL_AND_STROKE glyphs show around the white text drawn on top.
            private void updateShadow() {
                shadowView = new TextView(context);
                TextPaint paint = shadowView.getPaint();
                paint.setAntiAlias(true);
                paint.setStrokeWidth(6.0f);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                shadowView.setTextColor(Color.BLACK);
                shadowView.setGravity(Gravity.CENTER);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                // shadowView exists only after setText has run once; the constructor sets the text
                // before any measure, layout or draw.
                shadowView.draw(canvas);
                super.onDraw(canvas);
            }

            @Override
            protected void onLayout(boolean changed, int left, int top,
                    int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                // Keeps the outline copy on the same bounds as the text.
                shadowView.layout(left, top, right, bottom);
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                shadowView.measure(widthMeasureSpec, heightMeasureSpec);
            }

            @Override
            public void setLayoutParams(ViewGroup.LayoutParams params) {
                super.setLayoutParams(params);
                shadowView.setLayoutParams(params);
            }

            @Override
            public void setText(CharSequence text, BufferType type) {
                super.setText(text, type);
                updateShadow();
                shadowView.setText(text);
                updateTextSize(context);
            }

            // Text size depends on the screen density bucket
            private void updateTextSize(Context context) {
                double density = AdViewUtils.getDensity(context);
                setGravity(Gravity.CENTER);
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                shadowView.setGravity(Gravity.CENTER);
                shadowView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Density buckets pick a base size, e.g. density 2.75 with scale 0.5 gives 54 *
                // 0.5 = 27 px; any density of 2 or less uses 44.
                if (density <= 2d) {
                    this.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            (float) (44 * scale));
                    shadowView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            (float) (44 * scale));
                } else if ((density > 2d) && (density < 3d)) {
                    this.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            (float) (54 * scale));
                    shadowView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            (float) (54 * scale));
                } else if ((density >= 3d) && (density < 4d)) {
                    this.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            (float) (62 * scale));
                    shadowView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            (float) (62 * scale));
                } else if (density >= 4) {
                    this.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            (float) (74 * scale));
                    shadowView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            (float) (74 * scale));
                }
            }
        };
        // onLayout switches on these ids to place each child.
        iconView.setId(50001);
        hintView.setId(50002);
        addView(iconView);
        addView(hintView);
        // Must follow the creation of hintView, since it builds shadowView; it also applies the
        // bold, centered, bucketed size.
        hintView.setText(hintText);
        hintView.setTextColor(Color.WHITE);
        loadIcon();
        // ViewGroups skip onDraw by default; this lets the circle behind the icon be painted.
        setWillNotDraw(false);
    }

    private void loadIcon() {
        // Loads the image from the classpath, not from Android resources; CENTER_INSIDE shrinks it
        // to fit iconRect without cropping.
        iconView.setImageDrawable(new BitmapDrawable(
                ShakeHintView.class.getResourceAsStream("/assets/icon_handshake.png")));
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    private Animation startShakeAnimator() {
        // onMeasure runs many times, so this guard creates and starts the animator only once. The
        // method always returns null.
        if (shakeAnimator != null) {
            return null;
        }
        // The pivot is a quarter of the icon width to its left and halfway down, using integer
        // division; e.g. a 200 px icon gives a pivot of (-50, 100).
        iconView.setPivotX(-iconRect.width() / 4);
        iconView.setPivotY(iconRect.width() / 2);
        // Rotation keyframes in degrees, spread evenly over 2000 ms after a 500 ms start delay.
        shakeAnimator = ObjectAnimator.ofFloat(iconView, "rotation", 0, 6, -6,
                6, -6, 3, 0);
        shakeAnimator.setStartDelay(500);
        shakeAnimator.setDuration(2000);
        shakeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        shakeAnimator.start();
        shakeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                AdViewUtils.logInfo("onAnimationStart " + animation);

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                AdViewUtils.logInfo("onAnimationRepeat " + animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AdViewUtils.logInfo("onAnimationEnd " + animation);
                // Restart the shake until stopped
                if (!destroyed) {
                    // Restarting from onAnimationEnd loops the shake; each run waits out the start
                    // delay again.
                    animation.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                AdViewUtils.logInfo("onAnimationCancel " + animation);
            }
        });
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only children with the two known ids are placed; any other child gets no layout call.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            switch (v.getId()) {
            case 50001:
                v.layout(iconRect.left, iconRect.top, iconRect.right,
                        iconRect.bottom);
                break;
            case 50002:
                v.layout(textRect.left, textRect.top, textRect.right,
                        textRect.bottom);
                // Keeps the caption's area see-through on every layout.
                v.setBackgroundColor(Color.TRANSPARENT);
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes just measured; 0 until the parent gives room.
        int lw = getMeasuredWidth();
        int lh = getMeasuredHeight();
        if (lw * lh == 0) {
            return;
        }
        // The icon is a square of 70% of the height, centered at the top, and the text fills from
        // 76% down; e.g. 400 x 300 gives iconRect (95, 0, 305, 210) and textRect (0, 228, 400,
        // 300).
        int size = (int) (lh * 0.7);
        iconRect.set((lw - size) / 2, 0, (lw + size) / 2, size);
        textRect.set(0, (int) (lh * 0.7 + lh * 0.06), lw, lh);
        // Started here because the pivots need iconRect's real size.
        startShakeAnimator();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        try {
            if (visibility == View.VISIBLE) {
                // Resumes an animator that was cancelled while hidden; destroyed is cleared right
                // after, so the loop continues when this run ends.
                if (shakeAnimator != null && !shakeAnimator.isRunning()) {
                    shakeAnimator.start();
                }
                destroyed = false;
                shakeSensor.register();
                // Set again on each showing because action() clears the callback after one shake.
                shakeSensor.setISensorCallBack(this);
            } else {
                if (shakeAnimator != null) {
                    destroyed = true;
                    shakeAnimator.cancel();
                }
                // The sensor is unregistered even if the animator was never made.
                shakeSensor.unregister();
            }
        } catch (Throwable e) { e.printStackTrace(); }
    }

    // Simulates a tap on the icon when a shake is detected
    @Override
    public void action() {
        try {
            long ts = System.currentTimeMillis();
            AdViewUtils.logInfo("shake " + " Clicked");
            // Down at (0,0) and up at (1,1) 50 ms later, both stamped 50 ms ahead of now; together
            // they make one tap on the icon and reach any listener set through setOnTouchListener.
            MotionEvent downEvent = MotionEvent.obtain(ts + 50, ts + 50,
                    MotionEvent.ACTION_DOWN, 0, 0, 0);
            MotionEvent upEvent = MotionEvent.obtain(ts + 50, ts + 50 + 50,
                    MotionEvent.ACTION_UP, 1, 1, 0);
            iconView.dispatchTouchEvent(downEvent);
            iconView.dispatchTouchEvent(upEvent);
            downEvent.recycle();
            upEvent.recycle();
            // Further shakes are ignored until the window becomes visible again.
            shakeSensor.setISensorCallBack(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        try {
            // Acts only once the animator exists, that is, after a measure with a nonzero size.
            if (shakeAnimator != null) {
                destroyed = true;
                shakeAnimator.cancel();
                shakeSensor.unregister();
            }
        } catch (Throwable e) { e.printStackTrace(); }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching runs the same teardown as destroy.
        destroy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Painted before the children, so the circle sits behind the icon; the radius is half the
        // icon side, e.g. 105 px around (width / 2, 105) for a 210 px icon.
        canvas.drawCircle(getWidth() / 2, iconRect.height() / 2,
                iconRect.width() / 2, maskPaint);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
        // The icon gets the same listener, so touches on the icon and the synthetic tap from
        // action() reach it too.
        iconView.setOnTouchListener(l);
    }

}
