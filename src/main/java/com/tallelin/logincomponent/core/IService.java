/*
 * Called after a C+ login with the hosting activity and the logged-in user's id.
 */
package com.tallelin.logincomponent.core;

import com.jh.fragment.BaseActivity;

/**
 * Account synchronisation run after a C+ login.
 */
public interface IService {
    void Sync(BaseActivity activity, String userId);
}
