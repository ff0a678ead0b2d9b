/*
 * Builds a notice dialog entirely in code: a vertical layout with a title, a message and a row of
 * two buttons. Callers set the texts, the left button's listener and whether the right button
 * shows, then call show().
 */
package com.jh.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notice: title, message, and a left and a right button.
 */
public class NewsPushDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final Button leftButton;
    private final Button rightButton;

    /** cancelable: whether back or a touch outside closes the dialog. */
    public NewsPushDialog(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        // 16 density-independent pixels in pixels, e.g. 32 at density 2.0; the cast drops any
        // fraction.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        messageView = new TextView(context);
        messageView.setPadding(0, pad, 0, pad);
        LinearLayout buttons = new LinearLayout(context);
        leftButton = new Button(context);
        rightButton = new Button(context);
        // Width 0 with weight 1 on both buttons splits the row evenly, whatever the text lengths.
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(titleView);
        layout.addView(messageView);
        layout.addView(buttons);
        setContentView(layout);
    }

    /**
     * Overridden so the title goes into the dialog's own text view rather than the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setLeftMsg(String text) {
        leftButton.setText(text);
    }

    public void setLeftButtonOnClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    /**
     * With View.GONE the left button's weight takes the whole row; View.INVISIBLE keeps the empty
     * half.
     */
    public void setRightVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }
}
