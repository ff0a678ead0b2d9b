/*
 * Holds the name under which the chat platform component is registered and looked up.
 */
package com.jh.chatPlatformInterface.constants;

/**
 * Names of the chat platform component.
 */
public class ChatPlatformConstants {
    public static final String ChatPlatform_COMPONENT_NAME = "ChatPlatform";
}
