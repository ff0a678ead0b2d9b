/*
 * Contract of the third-party login view: entries can be removed by type, a listener receives
 * their outcomes, and a WeChat login can be started directly.
 */
package com.pelmedor.thirdlogininterface.interfaces;

import com.pelmedor.thirdlogininterface.callback.IThirdLoginStatusChange;
import com.pelmedor.thirdlogininterface.constant.ThirdLoginType;

/**
 * The third-party login view (a View): one entry per login type.
 */
public interface IThirdLoginView {
    /** Drops the entry of this type from the view. */
    void removeData(ThirdLoginType type);

    /**
     * Replaces any earlier listener. Until one is set, ThirdLoginView ignores clicks on non-WeChat
     * entries and drops WeChat replies.
     */
    void setLoginStatusChangeListener(IThirdLoginStatusChange listener);

    /** Signs in with WeChat. */
    void wechatLogin();
}
