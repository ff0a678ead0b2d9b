/*
 * Eager singleton that stores one int per user id in the private "org_user_status" preferences. A
 * later call for the same id overwrites the earlier value, and commit writes it synchronously.
 */
package com.jh.utils;

import android.content.Context;

/**
 * Keeps each user's organisation status code (1 after a login).
 */
public class UpdateOrgInfoUtils {
    private static final UpdateOrgInfoUtils instance = new UpdateOrgInfoUtils();

    public static UpdateOrgInfoUtils getInstance() {
        return instance;
    }

    public void setUserStatusCode(Context context, String userId, int statusCode) {
        context.getSharedPreferences("org_user_status", Context.MODE_PRIVATE).edit()
                .putInt(userId, statusCode).commit();
    }
}
