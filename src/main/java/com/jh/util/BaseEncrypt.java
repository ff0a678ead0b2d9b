/*
 * Static helpers: encryptSHA hashes bytes with the JDK's "SHA" MessageDigest, and byteTohex turns
 * any byte array into text.
 */
package com.jh.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA digests and their hex text.
 */
public class BaseEncrypt {
    public static byte[] encryptSHA(byte[] data) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA").digest(data);
    }

    /** Lower-case hex, two digits a byte. */
    public static String byteTohex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff lifts the signed byte to 0..255, so -1 becomes "ff" and 3 becomes "03".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
