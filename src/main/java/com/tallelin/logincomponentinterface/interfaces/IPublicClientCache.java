/*
 * Contract that reports the public client's domain and file-server setting and rewrites menu URLs
 * to use that domain.
 */
package com.tallelin.logincomponentinterface.interfaces;

/**
 * Server configuration of the public client.
 */
public interface IPublicClientCache {
    String getPublicClientDomainCache();

    /** Replaces "oaserver:jcplusclient" in a menu item's URL with the configured server. */
    void domainReplace(Object object);

    String getDomain();

    boolean getFileServerForJc();
}
