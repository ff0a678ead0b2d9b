/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.jh.common.app.util;

import java.security.MessageDigest;

/**
 * MD5 digests as hex text.
 */
public class Md5Util {
    public static String getMD5Str(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte unsigned, so a byte of -1 becomes "ff" and not
                // a sign-extended value; %02x pads 0x0a to "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions are wrapped in an unchecked one, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
