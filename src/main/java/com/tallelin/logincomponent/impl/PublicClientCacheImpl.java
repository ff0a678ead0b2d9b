/*
 * Exposes the public-client domain from PublicClientConfiguration through IPublicClientCache and
 * uses it to rewrite menu URLs.
 */
package com.tallelin.logincomponent.impl;

import com.jh.menu.JHMenuItem;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;

public class PublicClientCacheImpl implements IPublicClientCache {

    @Override
    public String getPublicClientDomainCache() {
        return PublicClientConfiguration.getDomainCache();
    }

    @Override
    public void domainReplace(Object object) {
        // Other objects, or an empty domain, leave the item untouched; otherwise every
        // oaserver:jcplusclient in its URL becomes the cached domain.
        if (object instanceof JHMenuItem) {
            JHMenuItem jhMenuItem = (JHMenuItem) object;
            String domain = PublicClientConfiguration.getDomainCache();
            if(!"".equals(domain)){
                String URL = jhMenuItem.getURL();
                URL = URL.replace("oaserver:jcplusclient",domain);
                jhMenuItem.setURL(URL);
            }
        }
    }

    @Override
    public String getDomain() {
        // Returns the same value as getPublicClientDomainCache.
        return PublicClientConfiguration.getDomainCache();
    }

    @Override
    public boolean getFileServerForJc() {
        return PublicClientConfiguration.getFileServerForJcCache();
    }
}
