package com.jh.messagecentercomponentinterface.event;

/**
 * A row of the message centre was deleted; json carries the row's business code.
 */
public class MessageCenterDeleteEvent {
    private final String json;

    public MessageCenterDeleteEvent(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
