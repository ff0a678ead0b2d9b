/*
 * Holds one message's text, unchanged from the push, in a packet's message list.
 */
package com.jh.common.messagecenter;

/**
 * One message of a push packet; content is the business's own text (usually JSON).
 */
public class JHMessage {
    private final String content;

    public JHMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
