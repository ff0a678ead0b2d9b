package com.pelmedor.cordova.impl;

import com.pelmedor.cordovaInterface.Interface.IStartCordovaActivity;

/**
 * Registered as the Cordova component's IStartCordovaActivity: tells others that the local pages
 * (the www package in app storage) can be shown.
 */
public class StartCordovaActivityImpl implements IStartCordovaActivity {
}
