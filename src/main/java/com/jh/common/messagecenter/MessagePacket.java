/*
 * Bundles one push's messages with the product type used to choose their handler. Both references
 * are fixed at construction.
 */
package com.jh.common.messagecenter;

import java.util.List;

/**
 * The messages of one push, with the product type that names the business they belong to.
 */
public class MessagePacket {
    private final String productType;
    private final List<JHMessage> messages;

    public MessagePacket(String productType, List<JHMessage> messages) {
        this.productType = productType;
        // The list is kept as passed, not copied, so later changes by the caller show through.
        this.messages = messages;
    }

    public String getProductType() {
        return productType;
    }

    public List<JHMessage> getMessages() {
        return messages;
    }
}
