/*
 * Builds a waiting dialog in code: a spinner and a message side by side, with the message settable
 * at construction or later.
 */
package com.jh.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message while the user waits.
 */
public class ProgressDialog extends Dialog {
    private final TextView messageView;

    public ProgressDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels, as in NewsPushDialog: at density 3.0 this is 48.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        // Left padding only, to keep the text apart from the spinner.
        messageView.setPadding(pad, 0, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
    }

    /**
     * Chains to the one-argument constructor, so the layout exists before the message is set.
     */
    public ProgressDialog(Context context, String message) {
        this(context);
        setMessage(message);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
