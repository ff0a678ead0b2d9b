package com.jh.common.login.event;

/**
 * Posted when a login has succeeded; the login screens close.
 */
public class LoginSuccessEvent {
}
