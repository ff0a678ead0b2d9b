/*
 * Eagerly created single instance; every getInstance call returns the same object, so storeId is
 * shared by all callers.
 */
package com.jh.precisecontrolcom.selfexamination.utils;

/**
 * The state of the self-inspection in progress: the store being inspected.
 */
public class OptionUtils {
    private static final OptionUtils instance = new OptionUtils();
    private String storeId;

    public static OptionUtils getInstance() {
        return instance;
    }

    public String getStoreId() {
        return storeId;
    }
}
