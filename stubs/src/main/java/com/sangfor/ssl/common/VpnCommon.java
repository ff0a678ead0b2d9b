/*
 * Stand-in for the Sangfor SSL VPN SDK's com.sangfor.ssl.common.VpnCommon (the SDK is served by no
 * registry): the gateway address as the number that SangforAuth.vpnInit takes. Not part of the app.
 */
package com.sangfor.ssl.common;

public class VpnCommon {
    /** "a.b.c.d" as a<<24 | b<<16 | c<<8 | d. */
    public static long ipToLong(String ip) {
        long value = 0;
        for (String part : ip.split("\\.")) {
            value = (value << 8) | Long.parseLong(part);
        }
        return value;
    }
}
