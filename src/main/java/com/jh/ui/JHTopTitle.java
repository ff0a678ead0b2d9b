/*
 * Horizontal bar built in code from three TextViews: the left and right ones wrap their text, and
 * the title takes the remaining width. Callers address a part by an int index through part.
 * getWidget wraps the left or right view in an IWidget, which changes that same view.
 */
package com.jh.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.ui.interfaces.IWidget;

/**
 * The screens' title bar: a back widget (1) on the left, the title (0) in the middle and a widget
 * (-1) on the right.
 */
public class JHTopTitle extends LinearLayout {
    private final TextView left;
    private final TextView title;
    private final TextView right;

    public JHTopTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The left view starts with the back text.
        left = add(context, "返回", 0);
        title = add(context, "", 1);
        title.setGravity(Gravity.CENTER);
        right = add(context, "", 0);
        // Both side views start INVISIBLE, not GONE, so they keep their space and the title stays
        // in the middle.
        left.setVisibility(INVISIBLE);
        right.setVisibility(INVISIBLE);
    }

    private TextView add(Context context, String text, float weight) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(24, 24, 24, 24);
        // Weight 0 wraps the content. Any other weight gets width 0 and a share of the leftover
        // space, so the title fills what the sides leave. The padding of 24 is in pixels, not dp.
        addView(view, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /** Sets the text of a part: 0 the title, 1 the left widget, -1 the right one. */
    public void setText(int index, String text) {
        part(index).setText(text);
    }

    /** The left (1) or right (-1) widget. */
    public IWidget getWidget(int index) {
        final TextView view = part(index);
        return new IWidget() {
            @Override
            public void setVisible(int visibility) {
                view.setVisibility(visibility);
            }

            @Override
            public void setOnJHClickListener(OnClickListener listener) {
                view.setOnClickListener(listener);
            }

            @Override
            public void setOnDefaultClickListener(int visibility) {
                view.setVisibility(visibility);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getContext here is the bar's own context, so a bar inflated outside an
                        // Activity does nothing when tapped.
                        if (getContext() instanceof Activity) {
                            ((Activity) getContext()).finish();
                        }
                    }
                });
            }
        };
    }

    private TextView part(int index) {
        // Any positive index gives the left view and any negative one the right view, so 2 acts as
        // 1 and -5 acts as -1.
        return index == 0 ? title : index > 0 ? left : right;
    }
}
