/*
 * Wraps one checkbox carrying the agreement text. Every change of its checked state is passed to
 * the registered listener, and the checkbox can be shown or hidden.
 */
package com.jh.common.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.pelmedor.commonlib.publiccomponent.R;

/**
 * The agreement box of the login screens: the user ticks it to agree to the user agreement.
 */
public class LoginAgreeNewView extends LinearLayout {
    private final CheckBox agree;
    /**
     * May stay null; changes made before a listener is set are not passed on.
     */
    private OnAgreeClickListener listener;

    public LoginAgreeNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        agree = new CheckBox(context);
        agree.setText(R.string.login_agree_text);
        agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listener != null) {
                    // Called on every change of state, including ones made in code, with the new
                    // state.
                    listener.onAgreeClick(isChecked);
                }
            }
        });
        addView(agree);
    }

    /** Shows or hides the box (View.VISIBLE, View.GONE). */
    public void setSwitchViewVisible(int visibility) {
        // Changes only the checkbox; the surrounding layout stays as it was.
        agree.setVisibility(visibility);
    }

    public void setOnAgreeClickListener(OnAgreeClickListener listener) {
        this.listener = listener;
    }

    public interface OnAgreeClickListener {
        void onAgreeClick(boolean isSelect);
    }
}
