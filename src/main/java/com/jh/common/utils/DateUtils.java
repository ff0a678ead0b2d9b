/*
 * Parses text into a Date with the given pattern in the default locale, turning unparsable or null
 * input into null.
 */
package com.jh.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates from text.
 */
public class DateUtils {
    /** The date the text gives in the pattern, or null when it does not parse. */
    public static Date dealString2Date(String text, String pattern) {
        try {
            // A new SimpleDateFormat per call, since that class is not thread-safe; parse stops
            // after a match and ignores any text that follows.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
