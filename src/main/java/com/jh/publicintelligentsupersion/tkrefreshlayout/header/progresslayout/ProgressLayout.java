/*
 * Can only be built in code, because its one constructor takes no AttributeSet, so it cannot be
 * inflated from XML. The ProgressBar wraps its own size and is centred in the frame.
 */
package com.jh.publicintelligentsupersion.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The refresh header: a spinner shown above the list while it refreshes.
 */
public class ProgressLayout extends FrameLayout {
    public ProgressLayout(Context context) {
        super(context);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }
}
