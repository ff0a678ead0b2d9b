/*
 * Stand-in for the Sangfor SSL VPN SDK's com.sangfor.ssl.IVpnDelegate (the SDK is served by no
 * registry): the callbacks through which SangforAuth reports results. Not part of the app.
 */
package com.sangfor.ssl;

public interface IVpnDelegate {
    /** A step's result: 1 init done, -2 init failed, 2 authenticated (nextAuthType 17: no further step), -1 refused. */
    void vpnCallback(int result, int nextAuthType);

    void vpnRndCodeCallback(byte[] imageBuf);

    void reloginCallback(int tryReloginResult, int authType);
}
