/*
 * Builds the option-detail URL by appending its path to the base address AddressConfig holds under
 * PatrolCheckAddress. The base must therefore end with a separator.
 */
package com.jh.precisecontrolcom.patrol.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * Addresses of the patrol services.
 */
public class HttpUtils {

    public static String requestComInspectOptionDetailInfo() {
        return AddressConfig.getInstance().getAddress("PatrolCheckAddress") + "InspectOption/GetInspectOptionDetailInfo";
    }
}
