/*
 * Decodes a push delivered as UTF-8 JSON bytes in the start intent and builds a one-message
 * packet. It dispatches the packet by product type and then stops itself. The work runs in
 * onStartCommand, on the main thread.
 */
package com.jh.common.messagecenter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jh.util.GsonUtil;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Takes a push message (a {@link JhMsgBean} as JSON bytes in {@link #EXTRA_MESSAGE}) and hands it
 * as a {@link MessagePacket} to the handler registered for its product type.
 */
public class MessageReceiverService extends Service {
    public static final String EXTRA_MESSAGE = "push_message";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service, so it is checked before
        // reading the extra.
        byte[] message = intent == null ? null : intent.getByteArrayExtra(EXTRA_MESSAGE);
        if (message != null) {
            JhMsgBean bean = GsonUtil.parseMessage(new String(message, StandardCharsets.UTF_8), JhMsgBean.class);
            // A message whose JSON does not parse, or that has no product type, is dropped, since
            // dispatch needs the type for its lookup.
            if (bean != null && bean.getProductType() != null) {
                MessageDispatcher.dispatch(new MessagePacket(bean.getProductType(),
                        Collections.singletonList(new JHMessage(bean.getMsg()))));
            }
        }
        // stopSelf(startId) stops the service only if no later start has arrived, so a push that
        // is still arriving is not cut off.
        stopSelf(startId);
        // Not restarted after being killed, so a push that was lost is not delivered again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
