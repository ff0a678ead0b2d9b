package com.jh.messagecentercomponentinterface.interfaces;

import android.content.Context;

/**
 * The message centre: unread counts of the business messages, kept per message id.
 */
public interface IMessageCenterInterface {
    /** All unread messages of every message id. */
    int getUnReadNum(Context context);

    /** The unread messages of this message id. */
    int getUnReadNum(Context context, String messageId);

    /** Marks the messages of this message id read. */
    void ClearUnReadNum(Context context, String messageId);
}
