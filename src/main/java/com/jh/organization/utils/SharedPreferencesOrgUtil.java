/*
 * Keeps the cached organization data as one string in a private preferences file, through a lazily
 * created singleton bound to the application context.
 */
package com.jh.organization.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

public class SharedPreferencesOrgUtil {

    private static SharedPreferencesOrgUtil instance;
    public static String ORGANIZATION_DATA = "Organization_data_cache";
    public static String ORGANIZATION_DATA_KEY = "Organization_CHACE";

    private Context mContext;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SharedPreferencesOrgUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesOrgUtil();
        }
        return instance;
    }

    private SharedPreferencesOrgUtil() {
            mContext = AppSystem.getInstance().getContext();
    }

    public void saveOrganizationData(String orgData) {
        SharedPreferences preferences = mContext.getSharedPreferences(ORGANIZATION_DATA,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ORGANIZATION_DATA_KEY, orgData);
         // commit writes synchronously, so a read right after saving sees the new string.
         editor.commit();
    }

    public String getOrganizationData() {
        // Returns an empty string when nothing has been saved yet, and callers treat that as
        // having no cache.
        return mContext.getSharedPreferences(ORGANIZATION_DATA,
                Context.MODE_PRIVATE).getString(ORGANIZATION_DATA_KEY, "");
    }
}
