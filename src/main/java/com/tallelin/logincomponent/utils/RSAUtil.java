/*
 * Encrypts a string with an RSA public key given as Base64 and returns Base64 cipher text. Every
 * failure is turned into an empty result.
 */
package com.tallelin.logincomponent.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with the server's public key (Base64 of its X.509 encoding), so that only the
 * server can read the text with its private key.
 */
public class RSAUtil {

    private RSAUtil() {
    }

    /**
     * @return the Base64 cipher text, or "" when the key or the encryption is not usable
     */
    public static String publicEncrypt(String data, String publicKey) {
        try {
            byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            // PKCS#1 v1.5 padding is randomised, so the same input gives different output on each
            // call. It also limits the input to the key size in bytes minus 11, for example 245
            // bytes for a 2048-bit key; longer text fails in doFinal and yields "".
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
            // NO_WRAP keeps the result on one line, with no line breaks inside it.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
