/*
 * Builds a title bar in code with one back text at the left. A tap on it goes to the listener's
 * onLeftClick.
 */
package com.jh.common.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmedor.commonlib.publiccomponent.R;

/**
 * Title bar of the login screens: a back entry on the left.
 */
public class LoginTitleView extends LinearLayout {
    private OnLoginTitleViewClickListener listener;

    public LoginTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(context);
        back.setText(R.string.login_title_back);
        // Raw pixels, not dp, so the gap looks smaller on denser screens.
        back.setPadding(32, 0, 32, 0);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before a listener is set does nothing.
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        addView(back);
    }

    public void setOnLoginTitleViewListener(OnLoginTitleViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnLoginTitleViewClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
