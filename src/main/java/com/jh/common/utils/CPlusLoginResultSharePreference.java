/*
 * Keeps the results of a C+ login as strings in one private SharedPreferences file, plus per-user
 * activation flags. Each getInstance call builds a new wrapper over that same file, so every
 * instance sees the same values. Every write is committed synchronously. Every string getter
 * returns "" when nothing was saved, and clear() wipes all keys, the activation flags included.
 */
package com.jh.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * What the last C+ login returned: tokens, app sign, server type, iwcode, account info and
 * activation flags. clear() drops it all on logout.
 */
public class CPlusLoginResultSharePreference {
    private static final String FILE = "cplus_login_result";
    private final Context context;
    private final SharedPreferences sp;

    private CPlusLoginResultSharePreference(Context context) {
        // The application context is held, so the wrapper does not keep an activity alive.
        this.context = context.getApplicationContext();
        sp = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static CPlusLoginResultSharePreference getInstance(Context context) {
        return new CPlusLoginResultSharePreference(context);
    }

    private void put(String key, String value) {
        // commit() writes to disk before returning, so another instance can read a saved value
        // back at once; the calling thread waits while it writes.
        sp.edit().putString(key, value).commit();
    }

    private String get(String key) {
        // Unsaved keys read as "" rather than null, so callers can test them with isEmpty.
        return sp.getString(key, "");
    }

    public void clear() {
        sp.edit().clear().commit();
    }

    public void saveAccessToken(String token) {
        put("accessToken", token);
    }

    public String getAccessToken() {
        return get("accessToken");
    }

    public void saveAccessTokenType(String type) {
        put("accessTokenType", type);
    }

    public String getAccessTokenType() {
        return get("accessTokenType");
    }

    public void saveRefreshToken(String token) {
        put("refreshToken", token);
    }

    public String getRefreshToken() {
        return get("refreshToken");
    }

    public void setAppSign(String appSign) {
        put("appSign", appSign);
    }

    public String getAppSign() {
        return get("appSign");
    }

    /** The server type the login answered with, e.g. "jc6". */
    public void saveAPPSERVER(String appServer) {
        put("appServer", appServer);
    }

    public String getAPPSERVER() {
        return get("appServer");
    }

    /**
     * Same stored value as getAPPSERVER, "" when unset; getAppServiceTypeValue gives null instead.
     */
    public String getAppServiceType() {
        return getAPPSERVER();
    }

    /** The server type, or null when no login has saved one. */
    public String getAppServiceTypeValue() {
        String value = getAPPSERVER();
        // An unsaved server type reads as "" and becomes null here.
        return TextUtils.isEmpty(value) ? null : value;
    }

    public void saveIwcode(String iwcode) {
        put("iwcode", iwcode);
    }

    public String getIwcode() {
        return get("iwcode");
    }

    public void saveSecurityOther(String securityOther) {
        put("securityOther", securityOther);
    }

    public String getSecurityOther() {
        return get("securityOther");
    }

    /** Keeps the account info as JSON, and its UserId and UserName on their own. */
    public void saveAccountInfo(Object accountInfo) {
        if (accountInfo == null) {
            return;
        }
        Gson gson = new Gson();
        // The object becomes a JSON tree, so only its serialized fields are kept; a value that is
        // not a JSON object makes getAsJsonObject throw IllegalStateException.
        JsonObject json = gson.toJsonTree(accountInfo).getAsJsonObject();
        put("accountInfo", json.toString());
        // UserId and UserName are copied to their own keys, so getUserId and getUserName need not
        // parse the stored JSON.
        if (json.has("UserId")) {
            saveUserId(json.get("UserId").getAsString());
        }
        if (json.has("UserName")) {
            saveUserName(json.get("UserName").getAsString());
        }
    }

    public void saveUserId(String userId) {
        put("userId", userId);
    }

    public String getUserId() {
        return get("userId");
    }

    public void saveUserName(String userName) {
        put("userName", userName);
    }

    public String getUserName() {
        return get("userName");
    }

    /** The user's GUID: the UserId of the saved account info. */
    public String getGUID() {
        return getUserId();
    }

    /** The server's RSA public key, as the server configuration saved it. */
    public String getPublicKey() {
        // Read from a separate preferences file, not this one, so clear() leaves the public key in
        // place.
        return context.getSharedPreferences("server_rsa_publickey", Context.MODE_PRIVATE)
                .getString("rsa_publickey", "");
    }

    public void saveActivationStatus(String userId, boolean activated) {
        // Keyed per user, so "activation_" + "u1" gives "activation_u1"; a user never saved reads
        // as not activated.
        sp.edit().putBoolean("activation_" + userId, activated).commit();
    }

    public boolean getIsActivation(String userId) {
        return sp.getBoolean("activation_" + userId, false);
    }
}
