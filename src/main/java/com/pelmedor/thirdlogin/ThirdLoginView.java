/*
 * Builds a LinearLayout of clickable text entries, one for each login type, and routes their
 * clicks. A WeChat click runs the auth request inside the view; a click on any other type goes to
 * the listener's onStart. The click handlers and the WeChat reply handler share one listener
 * field, so the listener can be set or replaced after construction. removeData uses the entries
 * map to find which child view to drop.
 */
package com.pelmedor.thirdlogin;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmedor.commonlib.publiccomponent.R;
import com.pelmedor.thirdlogininterface.callback.IThirdLoginStatusChange;
import com.pelmedor.thirdlogininterface.constant.ThirdLoginType;
import com.pelmedor.thirdlogininterface.interfaces.IThirdLoginView;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.EnumMap;
import java.util.Map;

/**
 * A row of login entries: WeChat signs in here; the others are started by the listener's screen
 * (onStart).
 */
public class ThirdLoginView extends LinearLayout implements IThirdLoginView {
    /**
     * An EnumMap holds at most one view per type, so removeData can find the exact child that add
     * created for that type.
     */
    private final Map<ThirdLoginType, View> entries = new EnumMap<>(ThirdLoginType.class);
    private IThirdLoginStatusChange listener;

    public ThirdLoginView(Context context) {
        super(context);
        // The order of these calls is the order of the entries on screen.
        add(ThirdLoginType.wechatLogiin, R.string.wx_login);
        add(ThirdLoginType.onekeyLogin, R.string.third_login_onekey);
        add(ThirdLoginType.companyLogin, R.string.third_login_company);
        add(ThirdLoginType.pwdLogin, R.string.third_login_pwd);
        add(ThirdLoginType.msgcodeLogin, R.string.third_login_msgcode);
    }

    private void add(final ThirdLoginType type, int text) {
        TextView entry = new TextView(getContext());
        entry.setText(text);
        // These padding values are in pixels, not dp.
        entry.setPadding(24, 24, 24, 24);
        entry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, not when the entry is made, so a
                // listener set later still receives clicks.
                if (type == ThirdLoginType.wechatLogiin) {
                    wechatLogin();
                } else if (listener != null) {
                    listener.onStart(type);
                }
            }
        });
        entries.put(type, entry);
        addView(entry);
    }

    @Override
    public void removeData(ThirdLoginType type) {
        // Removing the entry from the map as well as from the layout means a later call for the
        // same type finds nothing.
        removeView(entries.remove(type));
    }

    @Override
    public void setLoginStatusChangeListener(IThirdLoginStatusChange listener) {
        this.listener = listener;
    }

    /** Asks WeChat to sign the user in. The app's server signs nobody in with a WeChat code, so every answer ends as cancelled or failed. */
    @Override
    public void wechatLogin() {
        new IWXAPI(getContext()).sendAuthReq("snsapi_userinfo", new IWXAPI.IWXAPIEventHandler() {
            @Override
            public void onResp(int errCode, String errStr, String code) {
                // A reply that arrives while no listener is set is dropped.
                if (listener == null) {
                    return;
                }
                // Only a user cancel is passed to onCancel. Every other errCode goes to onError
                // with errStr, and the returned code is never used.
                if (errCode == IWXAPI.ERR_USER_CANCEL) {
                    listener.onCancel(ThirdLoginType.wechatLogiin);
                } else {
                    listener.onError(ThirdLoginType.wechatLogiin, errStr);
                }
            }
        });
    }
}
