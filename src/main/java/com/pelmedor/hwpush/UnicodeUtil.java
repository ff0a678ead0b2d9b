/*
 * Converts between text and a string of backslash-u escapes: decode writes each char's hex code,
 * and encode parses those codes back into chars.
 */
package com.pelmedor.hwpush;

public class UnicodeUtil {

    /**
     * 中文转Unicode
     */
    public static String decode(String gbString) {
        char[] utfBytes = gbString.toCharArray();
        String unicodeBytes = "";
        for (int byteIndex = 0; byteIndex < utfBytes.length; byteIndex++) {
            String hexB = Integer.toHexString(utfBytes[byteIndex]);
            // 取出任意字符的unicode码16进值
            if (hexB.length() == 2) {
                hexB = "00" + hexB;
            }
            unicodeBytes = unicodeBytes + "\\u" + hexB;
        }
        return unicodeBytes;
    }

    /**
     * Unicode转中文，第一个\\u之前的内容被忽略
     */
    public static String encode(String dataStr) {
        final StringBuffer buffer = new StringBuffer();
        String[] hexParts = dataStr.split("\\\\u");
        for (int i = 1; i < hexParts.length; i++) {
            char letter = (char) Integer.parseInt(hexParts[i], 16); // 16进制parse整形字符串。
            buffer.append(letter);
        }
        return buffer.toString();
    }
}
