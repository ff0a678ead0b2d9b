/*
 * Rewrites a page address by replacing its jhParams=[...] list with the user's saved login values,
 * URL-encoded. replaceParamters reads CPlusLoginResultSharePreference and AppSystem, and
 * ReplaceTempObj carries the result. ReplaceCallBack is a base type whose methods do nothing, for
 * code that waits for a one-time code.
 */
package com.jh.common.utils;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.getcode.GetCodeResponseDTO;

import java.net.URLEncoder;

/**
 * Preparing a web page's address with the user's parameters. ReplaceCallBack receives the one-time
 * code that such a page needs (GetCodeManager).
 */
public class ReplaceInitWebParameters {

    /** A page address being prepared, and whether it can be loaded yet. */
    public static class ReplaceTempObj {
        private final String url;
        private final boolean canLoadUrl;

        public ReplaceTempObj(String url, boolean canLoadUrl) {
            this.url = url;
            this.canLoadUrl = canLoadUrl;
        }

        public String getUrl() {
            return url;
        }

        public boolean isCanLoadUrl() {
            return canLoadUrl;
        }
    }

    /** Gets the code for the page in obj (may be null); subclasses act on the answer. */
    public static class ReplaceCallBack {
        protected final ReplaceTempObj obj;

        public ReplaceCallBack(ReplaceTempObj obj) {
            this.obj = obj;
        }

        public void success(GetCodeResponseDTO dto) {
        }

        public void fail(String errorMsg) {
        }
    }

    /**
     * The url with its "jhParams=[name|name|...]" replaced by name=value for each name the user's
     * login knows (userId, userName, appSign, appServer, appId; others are left empty). Nothing is
     * waited for, so the result can be loaded at once; callBack is not used.
     */
    public static ReplaceTempObj replaceParamters(Context context, String url, ReplaceCallBack callBack) {
        int start = url.indexOf("jhParams=[");
        // The ']' is searched from the list's start, so an earlier ']' in the url is ignored.
        int end = url.indexOf(']', start);
        // A url without a complete list is returned unchanged and marked loadable.
        if (start < 0 || end < 0) {
            return new ReplaceTempObj(url, true);
        }
        CPlusLoginResultSharePreference sp = CPlusLoginResultSharePreference.getInstance(context);
        StringBuilder params = new StringBuilder();
        // Example: "p?a=1&jhParams=[userId|appId]&b=2" yields the names userId and appId, and with
        // saved values U and A the url becomes "p?a=1&userId=U&appId=A&b=2". An empty list,
        // jhParams=[], gives one empty name and is replaced by "=".
        for (String name : url.substring(start + "jhParams=[".length(), end).split("\\|")) {
            String value = "userId".equals(name) ? sp.getUserId() : "userName".equals(name) ? sp.getUserName()
                    : "appSign".equals(name) ? sp.getAppSign() : "appServer".equals(name) ? sp.getAppServiceType()
                    : "appId".equals(name) ? AppSystem.getInstance().getAppId() : "";
            try {
                // Only values are encoded (a space becomes "+"); names are copied as written.
                params.append(params.length() == 0 ? "" : "&").append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                // Java guarantees UTF-8, so this branch is not expected to run.
                throw new IllegalStateException(e);
            }
        }
        return new ReplaceTempObj(url.substring(0, start) + params + url.substring(end + 1), true);
    }
}
