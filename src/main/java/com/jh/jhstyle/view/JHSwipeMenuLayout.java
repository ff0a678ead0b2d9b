/*
 * Lays the children side by side, the first as wide as the layout and the menu children past its
 * right edge, and opens the menu by scrolling the content left. onInterceptTouchEvent records
 * where a gesture starts and takes it over once a horizontal move passes the touch slop.
 * onTouchEvent then scrolls by the finger's travel, clamped to the menu width, and on release
 * snaps fully open or shut.
 */
package com.jh.jhstyle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row whose first child fills it and whose other children (the menu, e.g. a delete button) lie
 * to its right: swiping left reveals the menu, swiping right or quickClose hides it.
 */
public class JHSwipeMenuLayout extends ViewGroup {
    private final int touchSlop;
    private boolean swipeEnable = true;
    private float downX;
    /**
     * Scroll offset at touch-down, so a drag that starts on an open menu continues from the open
     * position.
     */
    private int downScroll;

    public JHSwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            quickClose();
        }
    }

    /** Hides the menu at once. */
    public void quickClose() {
        scrollTo(0, 0);
    }

    private int menuWidth() {
        int w = 0;
        for (int i = 1; i < getChildCount(); i++) {
            w += getChildAt(i).getMeasuredWidth();
        }
        return w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is the tallest child's; menu children are measured at their natural width.
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child gets the full height, whatever height it measured.
            child.layout(left, 0, left + child.getMeasuredWidth(), b - t);
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downScroll = getScrollX();
        }
        // The first intercepted move already counts the slop distance, so the content jumps by it.
        return swipeEnable && ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        // Menu 200, down at x 300 with scroll 0, finger at 150: 0 + 150 = 150; at 350 the result
        // -50 clamps to 0.
        int x = Math.max(0, Math.min(menuWidth(), downScroll + (int) (downX - ev.getX())));
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollTo(x, 0);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Snaps open past half: 150 > 100 opens to 200, and 80 closes to 0.
            scrollTo(x > menuWidth() / 2 ? menuWidth() : 0, 0);
        }
        return true;
    }
}
