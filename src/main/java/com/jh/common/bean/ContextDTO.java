/*
 * Holds the logged-in user in a replaceable singleton and hands out the HTTP client used for
 * server calls. A user id set here wins over the one stored at the last login, and every id getter
 * ends in getCurrentUserId. getWebClient and the fallback id lookup both need AppSystem's context
 * to be set first.
 */
package com.jh.common.bean;

import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;

/**
 * The logged-in user (id, name, employee id) and the web client for server calls.
 */
public class ContextDTO {
    /**
     * Not final, because setContext can swap in another instance; the static getters always read
     * the current one.
     */
    private static ContextDTO instance = new ContextDTO();
    private String loginUserID;
    private String loginUserName;
    private String employeeId;

    /** The app is not started yet: there is no context to work in. */
    public static class UnInitiateException extends JHException {
        public UnInitiateException(String message) {
            super(message);
        }
    }

    public static ContextDTO getInstance() {
        return instance;
    }

    /**
     * Replaces the whole instance, so a user id set on the old one no longer counts.
     */
    public static void setContext(ContextDTO contextDTO) {
        instance = contextDTO;
    }

    /**
     * Checked first so that a call made before the app has a context fails with this exception;
     * each call builds a new client.
     */
    public static JHHttpClient getWebClient() throws UnInitiateException {
        if (AppSystem.getInstance().getContext() == null) {
            throw new UnInitiateException("AppSystem has no context");
        }
        return new JHHttpClient();
    }

    public void setLoginUserID(String loginUserID) {
        this.loginUserID = loginUserID;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    /** The logged-in user's id: the one set here, else the one the last login saved. */
    public static String getCurrentUserId() {
        // An empty id counts as unset here, so after setLoginUserID("") the saved id is used
        // instead.
        if (!TextUtils.isEmpty(instance.loginUserID)) {
            return instance.loginUserID;
        }
        // The fallback needs AppSystem's context to have been set.
        return CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getUserId();
    }

    /** As getCurrentUserId(); the argument names the caller's login source, and there is one. */
    public static String getCurrentUserId(String loginSource) {
        // The argument is ignored, so every login source gets the same id.
        return getCurrentUserId();
    }

    public static String getUserId() {
        return getCurrentUserId();
    }

    /** As getCurrentUserId(), but with no logged-in user it throws. */
    public static String getCurrentUserIdWithEx() throws UnInitiateException {
        String userId = getCurrentUserId();
        // Covers both null and "" from either the field or the saved login.
        if (TextUtils.isEmpty(userId)) {
            throw new UnInitiateException("no user logged in");
        }
        return userId;
    }

    /** The organisation id: appId.xml's "orgId". */
    public static String getOriginString() {
        // Read from AppSystem's cache; a missing key gives "".
        return AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
    }
}
