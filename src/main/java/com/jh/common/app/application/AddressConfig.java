/*
 * Looks up service addresses by key in the same assets/appId.xml that AppSystem reads and caches,
 * through one shared instance.
 */
package com.jh.common.app.application;

/**
 * Service addresses by name (OEBCAddress, MapConfigAddress, Location_Immedlate_Config_Address, ...),
 * read from assets/appId.xml beside the other settings.
 */
public class AddressConfig {
    private static final AddressConfig instance = new AddressConfig();

    public static AddressConfig getInstance() {
        return instance;
    }

    public String getAddress(String key) {
        // Uses AppSystem's per-file cache, so a key that is absent, or a file that could not be
        // read, gives "".
        return AppSystem.getInstance().readXMLFromAssets("appId.xml", key);
    }
}
