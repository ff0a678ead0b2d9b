package com.jh.common.enterpriselogin.event;

/**
 * Posted when the user leaves login; the login screens close.
 */
public class CloseLoginEvent {
}
