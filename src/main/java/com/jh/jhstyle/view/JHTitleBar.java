/*
 * Builds its three text parts in code rather than from a layout, weighted 1:3:1 so the title takes
 * three fifths of the width. Each part's click listener reads the shared listener field at tap
 * time. setOnViewClick therefore works whenever it is called, and taps do nothing while the field
 * is null.
 */
package com.jh.jhstyle.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen's title bar: a back word on the left, the title in the middle, an empty slot on the
 * right. Taps on each part go to the {@link OnViewClickListener}.
 */
public class JHTitleBar extends LinearLayout {
    private final TextView left;
    private final TextView center;
    private final TextView right;
    /**
     * Null until setOnViewClick; checked on every tap.
     */
    private OnViewClickListener listener;

    public interface OnViewClickListener {
        void onLeftClick();

        void onCenterClick();

        void onRightClick();
    }

    public JHTitleBar(Context context) {
        this(context, null);
    }

    public JHTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        left = part(context, "返回", 1);
        center = part(context, "", 3);
        // The right part is empty but still clickable, and it still takes its fifth of the width.
        right = part(context, "", 1);
        // Only the title is centred; the side parts keep the default gravity.
        center.setGravity(Gravity.CENTER);
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        center.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCenterClick();
                }
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
    }

    /**
     * Width 0 with a weight shares the row by weight, padding is 24 px on every side, and parts
     * are added in call order, so left, center, right.
     */
    private TextView part(Context context, String text, float weight) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setPadding(24, 24, 24, 24);
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setTitleText(String title) {
        center.setText(title);
    }

    public void setOnViewClick(OnViewClickListener listener) {
        this.listener = listener;
    }
}
