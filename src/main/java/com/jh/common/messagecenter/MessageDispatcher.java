/*
 * Maps a packet's product type to its handler through the ImplerControl registry and calls that
 * handler once.
 */
package com.jh.common.messagecenter;

import com.jh.component.getImpl.ImplerControl;

/**
 * The app's push-message dispatch: the handler of each product type is registered in the
 * ImplerControl registry as "MessageHandler.&lt;productType&gt;=&lt;DefaultMessageHandler class&gt;".
 */
public class MessageDispatcher {
    public static final String COMPONENT = "MessageHandler";

    /** Hands the packet to the handler of its product type; false when none is registered. */
    public static boolean dispatch(MessagePacket packet) {
        // The product type is the interface name of the lookup. A registered class that does not
        // extend DefaultMessageHandler makes this cast throw ClassCastException.
        DefaultMessageHandler handler = (DefaultMessageHandler) ImplerControl.getInstance()
                .getImpl(COMPONENT, packet.getProductType(), null);
        // An unknown product type drops the packet; the caller only learns this from the false
        // result.
        if (handler == null) {
            return false;
        }
        handler.handleMessage(packet);
        return true;
    }
}
