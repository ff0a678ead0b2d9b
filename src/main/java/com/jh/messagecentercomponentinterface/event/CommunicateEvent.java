package com.jh.messagecentercomponentinterface.event;

/**
 * The number of unread messages changed; mum is the new total (the launcher badge).
 */
public class CommunicateEvent {
    public int mum;

    public CommunicateEvent(int mum) {
        this.mum = mum;
    }
}
