/*
 * Offers two independent ways to put an unread count on the launcher icon. setNum broadcasts the
 * count, with the app's package and launcher class, to launchers that listen for it.
 * setNumSerivice posts or cancels a single notification whose number some launchers show as a
 * badge. Neither method calls the other, so a caller picks one or both.
 */
package com.jh.precisecontrolcom.message.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * The number of unread messages on the app's launcher icon.
 */
public class NotifyIcon {
    private static final String CHANNEL = "badge";
    /**
     * One fixed id, so each post replaces the previous badge notification and cancel finds it.
     */
    private static final int NOTIFY_ID = 0x0badc0de;

    /**
     * Sends the number to the launcher with the BADGE_COUNT_UPDATE broadcast; false when the app
     * has no launcher screen to put it on.
     */
    public static boolean setNum(Context context, int num) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent, or one with no component, there is no class name to send.
        if (launch == null || launch.getComponent() == null) {
            return false;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", num);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
        return true;
    }

    /**
     * Shows the number on a quiet notification, which launchers put on the icon; 0 removes it.
     */
    public static void setNumSerivice(Context context, int num) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Zero or a negative number removes the notification instead of posting a count.
        if (num <= 0) {
            manager.cancel(NOTIFY_ID);
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 a notification needs a channel. Creating an existing channel again does
            // not reset it, and minimum importance keeps it silent.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // The app's own icon serves as the small icon, which every notification must have.
        builder.setSmallIcon(context.getApplicationInfo().icon).setNumber(num).setContentTitle(String.valueOf(num));
        manager.notify(NOTIFY_ID, builder.build());
    }
}
