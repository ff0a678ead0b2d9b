package com.jh.messagecentercomponentinterface.interfaces;

public class MessageCenterConstants {
    /** The message centre's name in the ImplerControl registry. */
    public static final String ComponentName = "MessageCenter";
}
