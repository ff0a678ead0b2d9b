/*
 * Button that, once startTimer runs, stays disabled for up to 120 seconds, shows the seconds left,
 * and then restores its own text. setTempDelayTime lets a screen resume a countdown already partly
 * spent, and stopTimer ends it early.
 */
package com.jh.common.regisiter.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The "get SMS code" button. Its timer counts down the seconds until a new code may be asked for;
 * meanwhile the button is disabled and shows the seconds left.
 */
public class GetSecurityCodeButton extends Button {
    private static final int DELAY_TIME = 120;
    private CharSequence label;
    private int tempDelayTime;
    private CountDownTimer timer;

    public GetSecurityCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Seconds of the countdown already gone by (since the last request), for the next startTimer. */
    public void setTempDelayTime(int tempDelayTime) {
        this.tempDelayTime = tempDelayTime;
    }

    public void startTimer() {
        // Stopping any running countdown first restores the real label, so getText below never
        // captures the countdown text.
        stopTimer();
        label = getText();
        setEnabled(false);
        // With tempDelayTime 30, the countdown lasts (120 - 30) * 1000 = 90,000 ms, ticking once a
        // second.
        timer = new CountDownTimer((DELAY_TIME - tempDelayTime) * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: 89,999 ms shows 89.
                setText("重新获取(" + (millisUntilFinished / 1000) + ")");
            }

            @Override
            public void onFinish() {
                stopTimer();
            }
        };
        // Reset, so the next start runs the full 120 seconds unless it is set again.
        tempDelayTime = 0;
        timer.start();
    }

    /** True while the countdown runs. */
    public boolean isTimer() {
        return timer != null;
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(label);
            setEnabled(true);
        }
    }
}
