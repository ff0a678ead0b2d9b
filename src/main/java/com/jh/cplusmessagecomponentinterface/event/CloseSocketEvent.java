/*
 * Plain event carrying a message type and a Context for the message component to act on when it
 * closes its socket.
 */
package com.jh.cplusmessagecomponentinterface.event;

import android.content.Context;

/**
 * Asks the message component to close its socket.
 */
public class CloseSocketEvent {
    private String msgType;
    private Context context;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
