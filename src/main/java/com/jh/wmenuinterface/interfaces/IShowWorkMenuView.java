/*
 * startMapSignActivity opens the work menu's sign-in screen from the given context.
 */
package com.jh.wmenuinterface.interfaces;

import android.content.Context;

/**
 * Work menu component: opens its map sign-in (attendance) screen.
 */
public interface IShowWorkMenuView {
    void startMapSignActivity(Context context);
}
