package com.jh.messagecentercomponentinterface.event;

/**
 * The message centre has started.
 */
public class MessageCenterInitEvent {
}
