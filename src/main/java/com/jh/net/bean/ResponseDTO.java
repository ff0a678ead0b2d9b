package com.jh.net.bean;

/**
 * Base of the server's response objects.
 */
public class ResponseDTO {
}
