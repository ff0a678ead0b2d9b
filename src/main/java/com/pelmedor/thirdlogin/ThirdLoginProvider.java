/*
 * Implements the third-party login component: it always reports that there is something to show,
 * and it hands each caller a new ThirdLoginView for the given context.
 */
package com.pelmedor.thirdlogin;

import android.content.Context;

import com.pelmedor.thirdlogininterface.interfaces.IThirdLoginProvider;
import com.pelmedor.thirdlogininterface.interfaces.IThirdLoginView;

/**
 * The third-party login component ("ThirdLogin" in ImplerControl).
 */
public class ThirdLoginProvider implements IThirdLoginProvider {

    @Override
    public boolean hasShowCondition() {
        return true;
    }

    @Override
    public IThirdLoginView getThirdLoginView(Context context) {
        // Each call makes a new view, so a listener or a removed entry never carries over from one
        // caller to the next.
        return new ThirdLoginView(context);
    }
}
