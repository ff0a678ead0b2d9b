/*
 * Vertical LinearLayout that treats its first inflated child as the scrolling content, adds an
 * optional header above it and appends its own footer after it. Touches go to the content until a
 * move passes the touch slop toward an edge the content can no longer scroll past. The layout then
 * takes the gesture and, on release, starts a refresh or a load. The busy flag blocks new pulls
 * until the listener's work ends with finishRefreshing or finishLoadmore.
 */
package com.jh.publicintelligentsupersion.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A container around one scrolling view (the list). Pulling down while the list is at its top
 * shows the header and calls onRefresh; pulling up while it is at its end shows "加载中..." and calls
 * onLoadMore. finishRefreshing / finishLoadmore hide them again.
 */
public class TwinklingRefreshLayout extends LinearLayout {
    /**
     * Minimum finger travel, in pixels, before a move counts as a pull; smaller moves stay with
     * the list.
     */
    private final int touchSlop;
    private final TextView footer;
    private View header;
    private View content;
    private RefreshListenerAdapter listener;
    /**
     * Set when a refresh or load starts and cleared only by the finish methods. While it is set,
     * pull returns 0, so no new gesture is taken.
     */
    private boolean busy;
    /**
     * Y of the last ACTION_DOWN; both the intercept check and the release check measure from it.
     */
    private float startY;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = new TextView(context);
        footer.setText("加载中...");
        footer.setGravity(Gravity.CENTER);
        footer.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child from XML is taken as the list. It is read before the footer or any
        // header is added, so they never take its place.
        content = getChildAt(0);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderView(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        header.setVisibility(GONE);
        // Index 0 puts the header above the list. Any previous header is removed first, so at most
        // one is present.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Whether a fling past the top shows the header; this container reacts to drags only. */
    public void setOverScrollRefreshShow(boolean show) {
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void finishRefreshing() {
        busy = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
    }

    public void finishLoadmore() {
        busy = false;
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            return false;
        }
        // Returning true takes the rest of the gesture from the list, so later events, including
        // ACTION_UP, arrive in onTouchEvent. Example: with a slop of 16, a 20-pixel drag down
        // while the list is at its top is intercepted, but a 10-pixel drag is not.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev.getY() - startY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            // The release is judged again from startY, so dragging back inside the slop before
            // lifting starts nothing.
            int pull = pull(ev.getY() - startY);
            if (pull > 0) {
                busy = true;
                if (header != null) {
                    header.setVisibility(VISIBLE);
                }
                listener.onRefresh(this);
            } else if (pull < 0) {
                busy = true;
                footer.setVisibility(VISIBLE);
                listener.onLoadMore(this);
            }
        }
        return true;
    }

    /** 1 for a pull down at the top, -1 for a pull up at the end, 0 otherwise or while busy. */
    private int pull(float dy) {
        if (busy || content == null) {
            return 0;
        }
        // A positive dy means the finger moved down. canScrollVertically(-1) being false means the
        // list is at its top. Example: slop 16 and dy 20 at the top give 1.
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            return 1;
        }
        // This mirrors the check above for the end of the list. A short list that cannot scroll
        // either way can therefore be pulled in both directions.
        return dy < -touchSlop && !content.canScrollVertically(1) ? -1 : 0;
    }
}
