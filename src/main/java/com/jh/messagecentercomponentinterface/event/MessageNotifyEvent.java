package com.jh.messagecentercomponentinterface.event;

import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;

import java.util.List;

/**
 * A component tells the message centre of new messages; isForeground is 1 when the component's
 * own list is on screen (the messages count as read), else 0.
 */
public class MessageNotifyEvent {
    private final String json;
    private final int isForeground;
    private List<BusinessMessageDTO> businessMessages;
    private String msgCode;

    public MessageNotifyEvent(String json, int isForeground) {
        this.json = json;
        this.isForeground = isForeground;
    }

    public int getIsForeground() {
        return isForeground;
    }

    public List<BusinessMessageDTO> getBusinessMessages() {
        return businessMessages;
    }

    public void setBusinessMessages(List<BusinessMessageDTO> businessMessages) {
        this.businessMessages = businessMessages;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }
}
