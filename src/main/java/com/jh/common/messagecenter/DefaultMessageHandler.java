/*
 * Its handleMessage does nothing, so a subclass that passes packets up loses nothing.
 * MessageDispatcher gets handler instances from the registry and calls this once per packet.
 */
package com.jh.common.messagecenter;

/**
 * Base of the push-message handlers that {@link MessageDispatcher} hands packets to. A subclass
 * takes the packets of its product types and passes every packet on to this method, which keeps
 * nothing further of them.
 */
public class DefaultMessageHandler {

    public void handleMessage(MessagePacket messagePacket) {
    }
}
