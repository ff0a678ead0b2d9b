package com.pelmedor.commonlib;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * System notifications of new messages (ImplerControl: "MessageRemind").
 */
public interface IMessageNotify {
    /**
     * Shows a notification that opens intent. The sound and vibration play only when the last
     * ones are at least alertInterval ms ago.
     */
    void messageNotify(String msgCode, String title, int icon, String ticker, String content, Intent intent,
                       int notifyId, Bitmap largeIcon, int requestCode, int alertInterval);

    /** Removes the notifications shown. */
    void cancelNotify();
}
