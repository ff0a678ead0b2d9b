/*
 * Is filled from the push's JSON by MessageReceiverService; there are no setters. A key missing
 * from the JSON leaves its field null.
 */
package com.jh.common.messagecenter;

/**
 * A push message as it arrives: the product type naming the business it belongs to, and the
 * business's own message text (usually JSON).
 */
public class JhMsgBean {
    private String productType;
    private String msg;

    public String getProductType() {
        return productType;
    }

    public String getMsg() {
        return msg;
    }
}
