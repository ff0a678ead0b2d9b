/*
 * Callback for the outcome of an entry in the third-party login view. ThirdLoginView itself calls
 * only onStart, onError and onCancel, each with the entry's type.
 */
package com.pelmedor.thirdlogininterface.callback;

import com.pelmedor.thirdlogininterface.constant.ThirdLoginType;

/**
 * What becomes of a login started from the third-party login view.
 */
public interface IThirdLoginStatusChange {
    /**
     * The name is spelled onSucess, and implementers must use that exact spelling.
     */
    void onSucess(ThirdLoginType type);

    /** An entry that another login screen serves was chosen. */
    void onStart(ThirdLoginType type);

    void onError(ThirdLoginType type, String message);

    void onCancel(ThirdLoginType type);

    /** The third-party account must first be bound to an account of the app. */
    void onBind(ThirdLoginType type);
}
