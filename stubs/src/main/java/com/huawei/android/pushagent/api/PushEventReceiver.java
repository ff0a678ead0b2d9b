/*
 * Stand-in for the Huawei Push SDK (pushagent 2.x) class
 * com.huawei.android.pushagent.api.PushEventReceiver: the base of the app's push receiver. It turns
 * the push service's broadcasts (see PushReceiver) into the callbacks that the receiver overrides.
 */
package com.huawei.android.pushagent.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;

import java.io.UnsupportedEncodingException;

public class PushEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            a(context, intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /** Hands one broadcast of the push service to its callback. */
    protected void a(Context context, Intent intent) throws UnsupportedEncodingException {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String action = intent.getAction();
        if (PushReceiver.ACTION_TOKEN.equals(action)) {
            onToken(context, new String(intent.getByteArrayExtra(PushReceiver.EXTRA_TOKEN), "UTF-8"), extras);
        } else if (PushReceiver.ACTION_MESSAGE.equals(action)) {
            onPushMsg(context, intent.getByteArrayExtra(PushReceiver.EXTRA_MESSAGE), extras);
        } else if (PushReceiver.ACTION_EVENT.equals(action)) {
            String event = intent.getStringExtra(PushReceiver.EXTRA_EVENT);
            onEvent(context, event == null ? PushReceiver.Event.NOTIFICATION_OPENED : PushReceiver.Event.valueOf(event), extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public void onToken(Context context, String token) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return false;
    }

    public void onPushMsg(Context context, byte[] msg, String token) {
    }

    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
