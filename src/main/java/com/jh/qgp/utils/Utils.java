/*
 * Static helpers for the shopping module. They cover store, shop and user-role lookups, trimming
 * the activity stack, and parsing or shape-checking date strings. The store getters fetch an
 * ISelectStoreCallback implementation from ImplerControl. They return its data only when the
 * "smart_home"/"is_store" shared-preference flag is true, and otherwise fall back to a constant id
 * string or an empty string. The role getters deserialize the cached "user_info" JSON and read the
 * first selected role. The activity helpers walk PublicActivityLifeCycleCallback's
 * created-activity list from newest to oldest and finish part of it.
 */
package com.jh.qgp.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jh.callback.PublicActivityLifeCycleCallback;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.component.getImpl.ImplerControl;
import com.jh.liveinterface.contants.LiveContants;
import com.jh.liveinterface.dto.StoreBaseInfo;
import com.jh.liveinterface.interfaces.ISelectStoreCallback;
import com.jh.qgp.dto.QGPUserInfoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no fields, so every method works only from its arguments and from shared preferences,
 * assets, the component registry and the activity list.
 */
public class Utils {

    /**
     * 门店id
     */
    public static String getStoreId() {
        // The implementation is looked up again on every call and can come back null, which leads
        // straight to the constant fallback.
        ISelectStoreCallback iSelectStoreCallback = (ISelectStoreCallback)
                ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS, "ISelectStoreCallback", null);
        if (iSelectStoreCallback != null) {
            StoreBaseInfo storeBaseInfo = iSelectStoreCallback.getStoreInfo();
            // Two checks gate the result: the store id must be non-empty and the is_store flag
            // must be true. If either fails, a selected store is ignored.
            if (storeBaseInfo != null && !TextUtils.isEmpty(storeBaseInfo.getStoreId())) {
                if (SharedPreferencesUtil.getInstance().getSharedBoolData("smart_home", "is_store")) {
                    return storeBaseInfo.getStoreId();
                }
            }
        }
        return "00000000-0000-0000-0000-000000000000";
    }

    /**
     * 门店name
     */
    public static String getStoreName() {
        ISelectStoreCallback iSelectStoreCallback = (ISelectStoreCallback)
                ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS, "ISelectStoreCallback", null);
        if (iSelectStoreCallback != null) {
            StoreBaseInfo storeBaseInfo = iSelectStoreCallback.getStoreInfo();
            // Uses the same gate as getStoreId and checks the store id, not the name, so whatever
            // getStoreName holds is returned unchecked.
            if (storeBaseInfo != null && !TextUtils.isEmpty(storeBaseInfo.getStoreId())) {
                if (SharedPreferencesUtil.getInstance().getSharedBoolData("smart_home", "is_store")) {
                    return storeBaseInfo.getStoreName();
                }
            }
        }
        return "";
    }

    /**
     * 商城id
     */
    public static String getShopId() {
        ISelectStoreCallback iSelectStoreCallback = (ISelectStoreCallback)
                ImplerControl.getInstance().getImpl(LiveContants.LIVECOMCONTANTS, "ISelectStoreCallback", null);
        if (iSelectStoreCallback != null) {
            StoreBaseInfo storeBaseInfo = iSelectStoreCallback.getStoreInfo();
            // Also gated on the store id, while the returned value is the shop app id, which is
            // itself not checked.
            if (storeBaseInfo != null && !TextUtils.isEmpty(storeBaseInfo.getStoreId())) {
                if (SharedPreferencesUtil.getInstance().getSharedBoolData("smart_home", "is_store")) {
                    return storeBaseInfo.getShopAppId();
                }
            }
        }
        return "00000000-0000-0000-0000-000000000000";
    }

    /**
     * 用户角色名称
     */
    public static String getUserRole() {
        String userInfoStr = SharedPreferencesUtil.getInstance().getSharedData("smart_home", "user_info");
        QGPUserInfoBean.MRoleBeanBean roleBeanBean = null;
        if (!TextUtils.isEmpty(userInfoStr)) {
            // The JSON is parsed fresh on every call, and Gson throws on malformed text instead of
            // returning null.
            QGPUserInfoBean quanGuPenUserInfo = new Gson().fromJson(userInfoStr, QGPUserInfoBean.class);
            if (quanGuPenUserInfo.getMRoleBean() != null && quanGuPenUserInfo.getMRoleBean().size() > 0) {
                // The first role with isIsSelect true wins, and any later selected roles are
                // ignored.
                for (int i = 0; i < quanGuPenUserInfo.getMRoleBean().size(); i++) {
                    if (quanGuPenUserInfo.getMRoleBean().get(i).isIsSelect()) {
                        roleBeanBean = quanGuPenUserInfo.getMRoleBean().get(i);
                        break;
                    }
                }
            }
        }
        // An empty string is returned when there is no cached info, no role list, no selected
        // role, or an empty name.
        if (roleBeanBean != null && !TextUtils.isEmpty(roleBeanBean.getName())) {
            return roleBeanBean.getName();
        }
        return "";
    }


    /**
     * 用户角色类型
     */
    public static String getUserType() {
        String userInfoStr = SharedPreferencesUtil.getInstance().getSharedData("smart_home", "user_info");
        QGPUserInfoBean.MRoleBeanBean roleBeanBean = null;
        if (!TextUtils.isEmpty(userInfoStr)) {
            QGPUserInfoBean quanGuPenUserInfo = new Gson().fromJson(userInfoStr, QGPUserInfoBean.class);
            if (quanGuPenUserInfo.getMRoleBean() != null && quanGuPenUserInfo.getMRoleBean().size() > 0) {
                for (int i = 0; i < quanGuPenUserInfo.getMRoleBean().size(); i++) {
                    if (quanGuPenUserInfo.getMRoleBean().get(i).isIsSelect()) {
                        roleBeanBean = quanGuPenUserInfo.getMRoleBean().get(i);
                        break;
                    }
                }
            }
        }
        // Uses the same first-selected-role search as getUserRole but returns roleTypeClient
        // instead of the name.
        if (roleBeanBean != null && !TextUtils.isEmpty(roleBeanBean.getRoleTypeClient())) {
            return roleBeanBean.getRoleTypeClient();
        }
        return "";
    }

    /**
     * Finishes every activity opened after the named one; returns whether the named one was found.
     */
    public static boolean finishActivity(String activityName) {
        List<Activity> list = new ArrayList<>();
        // Walks from the newest activity and stops at the newest one whose fully qualified class
        // name matches. The match itself is not collected.
        for (int i = PublicActivityLifeCycleCallback.getCreateActivitys().size() - 1; i >= 0; i--) {
            Activity activity = PublicActivityLifeCycleCallback.getCreateActivitys().get(i);
            if (activityName.equals(activity.getClass().getName())) {
                break;
            }
            list.add(activity);
        }
        Log.e("kkk", list.size() + "--" + PublicActivityLifeCycleCallback.getCreateActivitys().size());
        // The list is shorter than the stack only when the loop broke on a match. With stack A, B,
        // C and name B, the list holds C (1 < 3), so C is finished and true is returned. With no
        // match the sizes are equal and nothing is finished.
        if (list.size() < PublicActivityLifeCycleCallback.getCreateActivitys().size()) {
            for (Activity activity : list) {
                Log.e("kkk", activity.getClass().getName());
                activity.finish();
            }
        
            return true;
        }
        return false;
    }

    /**
     * Finishes the named activity and every activity opened after it.
     */
    public static void finishAllActivity(String activityName) {
        List<Activity> list = new ArrayList<>();
        for (int i = PublicActivityLifeCycleCallback.getCreateActivitys().size() - 1; i >= 0; i--) {
            Activity activity = PublicActivityLifeCycleCallback.getCreateActivitys().get(i);
            // Adding before the name check puts the matching activity into the list as well.
            // Without a match the list ends up holding the whole stack.
            list.add(activity);
            if (activityName.equals(activity.getClass().getName())) {
                break;
            }

        }
        Log.e("kkk", list.size() + "--" + PublicActivityLifeCycleCallback.getCreateActivitys().size());
        // The match is the list's last entry, also when it is the oldest activity. With stack A, B,
        // C and name B, the list holds C and B; without a match nothing is finished.
        if (!list.isEmpty() && activityName.equals(list.get(list.size() - 1).getClass().getName())) {
            for (Activity activity : list) {
                Log.e("kkk", activity.getClass().getName());
                activity.finish();
            }
        }
    }

    /**
     * Finishes only the newest activity with that class name; older instances of the same class
     * stay open. Does nothing if none matches.
     */
    public static void finishSingleActivity(String activityName) {
        for (int i = PublicActivityLifeCycleCallback.getCreateActivitys().size() - 1; i >= 0; i--) {
            Activity activity = PublicActivityLifeCycleCallback.getCreateActivitys().get(i);
            if (activityName.equals(activity.getClass().getName())) {
                activity.finish();
                break;
            }
        }
    }

    public static long dateToStamp(String s, String user_format) {
        // A new formatter is built per call, so the thread-unsafe SimpleDateFormat is never
        // shared. Parsing uses the default locale and time zone. An invalid pattern throws
        // IllegalArgumentException, which is not caught here.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(user_format);
        // -1 marks a parse failure, but a time one millisecond before the epoch also yields -1, so
        // a caller cannot tell the two apart.
        long ts = -1;
        try {
            Date date = simpleDateFormat.parse(s);
            ts = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }


    /**
     * Checks whether dateTime has the shape of the given format; unknown formats never match.
     */
    public static boolean isValidDateTime(String dateTime, String format) {
        if (TextUtils.isEmpty(dateTime) || TextUtils.isEmpty(format)) {
            return false;
        }

        String regular = "";
        // Only the listed formats have a regex. matches() then requires the whole string to fit,
        // so the trailing $ adds nothing.
        if (format.equals("yyyy-MM-dd HH:mm:ss")) {
            // The unescaped dot lets any single character act as the date separator, and \1 forces
            // the second separator to equal the first. Hours accept one or two digits, so
            // "9:07:30" fits the time part and "24:00:00" does not.
            regular = "\\d{4}(\\-|\\/|.)\\d{1,2}\\1\\d{1,2} ([0-1]?[0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$";
        } else if (format.equals("yyyy-MM-dd HH:mm")) {
            regular = "\\d{4}(\\-|\\/|.)\\d{1,2}\\1\\d{1,2} ([0-1]?[0-9]|2[0-3]):([0-5][0-9])$";
        } else if (format.equals("HH:mm")) {
            regular = "([0-1]?[0-9]|2[0-3]):([0-5][0-9])$";
        } else if (format.equals("HH:mm:ss")) {
            regular = "([0-1]?[0-9]|2[0-3]):([0-5][0-9]):([0-5][0-9])$";
        } else if (format.equals("yyyy-MM-dd") || format.equals("yyyy/MM/dd") || format.equals("yyyy.MM.dd") || format.equals("yyyyMMdd")) {
            // One regex serves all four date formats. It checks shape only: month and day are any
            // one or two digits, so calendar validity is not tested.
            regular = "\\d{4}(\\-|\\/|.)\\d{1,2}\\1\\d{1,2}";
        }

        // A format that none of the branches recognises leaves the regex empty and is reported as
        // invalid.
        if (TextUtils.isEmpty(regular)) {
            return false;
        }

        Pattern pattern = Pattern.compile(regular);
        Matcher matcher = pattern.matcher(dateTime);

        return matcher.matches();
    }

    public static String getFromLocalOrgId() {
        // Reads the orgId entry from the appId.xml asset. An empty or missing value falls back to
        // the same constant id the store getters use.
        String orgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
        if (TextUtils.isEmpty(orgId)) {
            orgId = "00000000-0000-0000-0000-000000000000";
        }
        return orgId;
    }

}
