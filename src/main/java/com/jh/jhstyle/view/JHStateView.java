/*
 * A centred text view that starts hidden; setNoDataShow sets the no-data text and shows it.
 * Nothing here hides it again, so callers set its visibility themselves.
 */
package com.jh.jhstyle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stands in a list's place to show its state; hidden until a state is shown.
 */
public class JHStateView extends TextView {
    public JHStateView(Context context) {
        this(context, null);
    }

    public JHStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    /** Shows "暂无数据"; clickable says whether the view takes taps. */
    public void setNoDataShow(boolean clickable) {
        setText("暂无数据");
        // When clickable, taps that land on it are consumed here instead of passing on.
        setClickable(clickable);
        setVisibility(VISIBLE);
    }
}
