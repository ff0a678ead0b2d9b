/*
 * Holds a notice push's parsed message: its list of link addresses, null when the key is absent.
 */
package com.jh.common.messagecenter;

import java.util.List;

/**
 * The message of a notice push (product type "17"): the links it opens.
 */
public class MessageDTO {
    private List<String> linkUrlInfo;

    public List<String> getLinkUrlInfo() {
        return linkUrlInfo;
    }
}
