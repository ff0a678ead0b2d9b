/*
 * Stand-in for the Huawei Push SDK (pushagent 2.x) class com.huawei.android.pushagent.PushReceiver:
 * the events a push receiver is told of, and the broadcasts by which the push service delivers a
 * token, a push message and a notification event to the app's receiver. No push service runs here:
 * a run or a test plays its part by sending these broadcasts.
 */
package com.huawei.android.pushagent;

public abstract class PushReceiver {
    /** The token issued to this device: byte[] extra {@link #EXTRA_TOKEN} (UTF-8). */
    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    /** A pass-through push message: byte[] extra {@link #EXTRA_MESSAGE}. */
    public static final String ACTION_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    /** A notification event: extra {@link #EXTRA_EVENT} (an {@link Event} name), "pushMsg", "pushNotifyId". */
    public static final String ACTION_EVENT = "com.huawei.android.push.intent.CLICK";
    public static final String EXTRA_TOKEN = "device_token";
    public static final String EXTRA_MESSAGE = "msg_data";
    public static final String EXTRA_EVENT = "event_type";

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }
}
