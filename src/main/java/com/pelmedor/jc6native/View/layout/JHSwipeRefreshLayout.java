/*
 * Extends SwipeRefreshLayout with its two standard view constructors only; setProgressView has an
 * empty body, so calling it changes nothing.
 */
package com.pelmedor.jc6native.View.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class JHSwipeRefreshLayout extends SwipeRefreshLayout {
    public JHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JHSwipeRefreshLayout(Context context) {
        super(context);
    }

    public void setProgressView() {

    }
}
