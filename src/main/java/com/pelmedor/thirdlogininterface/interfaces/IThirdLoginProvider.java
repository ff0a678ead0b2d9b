package com.pelmedor.thirdlogininterface.interfaces;

import android.content.Context;

/**
 * The third-party login component.
 */
public interface IThirdLoginProvider {
    /** True when there are third-party logins to offer. */
    boolean hasShowCondition();

    /** A new view (a View) with an entry for each login. */
    IThirdLoginView getThirdLoginView(Context context);
}
