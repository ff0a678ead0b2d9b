/*
 * URLRequest splits the text after the first "?" on "&", and each piece at its first "=". Values
 * are not URL-decoded, and a later duplicate name overwrites an earlier one.
 */
package com.jh.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The query parameters of a URL.
 */
public class UrlResolution {
    /** name to value for each "name=value" after the "?"; empty when there is no query. */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> params = new HashMap<String, String>();
        int index = url == null ? -1 : url.indexOf('?');
        if (index < 0) {
            return params;
        }
        for (String pair : url.substring(index + 1).split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 requires a name. For example, "a?x=1&y&=2" maps x to "1" and y to "", and
            // "=2" is dropped.
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            } else if (pair.length() > 0) {
                params.put(pair, "");
            }
        }
        return params;
    }
}
