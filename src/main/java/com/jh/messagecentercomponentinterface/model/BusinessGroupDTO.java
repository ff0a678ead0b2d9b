package com.jh.messagecentercomponentinterface.model;

/**
 * A group (session) of the message centre that a business code's rows belong to.
 */
public class BusinessGroupDTO {
    private final String sessionId;

    public BusinessGroupDTO(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
