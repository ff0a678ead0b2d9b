/*
 * Posts message notifications on one channel and throttles their sound and vibration by time. The
 * throttle lives in lastAlert, so it only spans calls on the same object.
 */
package com.pelmedor.commonlib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.jh.common.app.application.AppSystem;

/**
 * The message notifications, one channel for all, tagged by message code.
 */
public class MessageNotify implements IMessageNotify {
    private static final String CHANNEL = "MessageRemind";
    /**
     * Zero at start, so the first notification alerts for any realistic interval.
     */
    private long lastAlert;

    @Override
    public void messageNotify(String msgCode, String title, int icon, String ticker, String content, Intent intent,
                              int notifyId, Bitmap largeIcon, int requestCode, int alertInterval) {
        Context context = AppSystem.getInstance().getContext();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager().createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // FLAG_IMMUTABLE exists from API 23 on; FLAG_UPDATE_CURRENT makes a repeated requestCode
        // replace the extras of the earlier pending intent.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        builder.setSmallIcon(icon).setTicker(ticker).setContentTitle(title).setContentText(content)
                .setLargeIcon(largeIcon).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, requestCode, intent, flags));
        long now = System.currentTimeMillis();
        // Interval 5000, alert at t: a call at t+3000 stays silent without moving lastAlert, so a
        // call at t+5000 alerts again.
        if (now - lastAlert >= alertInterval) {
            builder.setDefaults(Notification.DEFAULT_ALL);
            lastAlert = now;
        }
        // The same msgCode and notifyId pair replaces the notification already shown.
        manager().notify(msgCode, notifyId, builder.build());
    }

    @Override
    public void cancelNotify() {
        // Clears all of the app's notifications, not only the ones posted here.
        manager().cancelAll();
    }

    private static NotificationManager manager() {
        return (NotificationManager) AppSystem.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
