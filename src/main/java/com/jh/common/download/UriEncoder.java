/*
 * Makes page addresses safe to load by percent-encoding what a URI can't hold as it is, and
 * rebuilds an address with a new query. encode walks the string character by character, and
 * appendParams swaps the query for the given parameters. The two are independent: appendParams
 * does not encode.
 */
package com.jh.common.download;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Builds page addresses: percent-encodes what a URI may not hold as it is (non-ASCII text such as
 * a Chinese title, spaces) and puts query parameters back together.
 */
public class UriEncoder {
    /**
     * Includes '%', so text that is already percent-encoded passes through unchanged and is not
     * encoded twice.
     */
    private static final String KEEP = ";,/?:@&=+$-_.!~*'()#%";

    /** Encodes every character but letters, digits and the URI marks, as UTF-8 bytes. */
    public static String encode(String url) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // Only ASCII letters and digits pass as themselves; a space becomes %20, and a Chinese
            // character becomes three %XX groups, one per UTF-8 byte.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || KEEP.indexOf(c) >= 0) {
                sb.append(c);
            } else {
                // A high surrogate is encoded together with the low surrogate that follows it, so
                // a character outside the BMP becomes its four UTF-8 bytes and not two broken
                // halves.
                int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
                for (byte b : url.substring(i, end).getBytes("UTF-8")) {
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
                // Moves past the low surrogate as well, since the loop adds one more.
                i = end - 1;
            }
        }
        return sb.toString();
    }

    /** The address part of url (before "?") followed by params as its query, in their order. */
    public static String appendParams(Map<String, String> params, String url) {
        int index = url.indexOf('?');
        StringBuilder sb = new StringBuilder(index >= 0 ? url.substring(0, index) : url);
        String sep = "?";
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Keys and values are written as given, not encoded; an empty map gives the address
            // with no '?'.
            sb.append(sep).append(e.getKey()).append('=').append(e.getValue());
            sep = "&";
        }
        return sb.toString();
    }
}
