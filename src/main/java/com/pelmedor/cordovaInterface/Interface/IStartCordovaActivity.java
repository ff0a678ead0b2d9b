package com.pelmedor.cordovaInterface.Interface;

/**
 * Cordova component: its presence means local Cordova pages can be shown.
 */
public interface IStartCordovaActivity {
}
