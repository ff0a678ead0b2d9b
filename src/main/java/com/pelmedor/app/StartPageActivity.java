/*
 * Startup screen that sets its layout, then asks the login component to carry on and waits for its
 * callback.
 */
package com.pelmedor.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.jh.common.login.callback.ICallBack;
import com.jh.component.getImpl.ImplerControl;
import com.jh.publicInterfaces.IAfterStartpageInterface;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;

/**
 * The launcher: shows the app's name and hands on to the login component's
 * IAfterStartpageInterface, closing once that has opened the next screen.
 */
public class StartPageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framework_start_page);
        // Looks the implementation up by component name and interface name. The cast assumes the
        // login component is present.
        IAfterStartpageInterface afterStartpage = (IAfterStartpageInterface) ImplerControl.getInstance()
                .getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "IAfterStartpageInterface", null);
        afterStartpage.startAfterStartpage(this, new ICallBack<String>() {
            @Override
            public void success(boolean isSuccess) {
                // The next screen is already open, so the start page removes itself from the back
                // stack.
                finish();
            }

            @Override
            public void fail(String msg) {
                // On failure, the message is shown as a toast and the start page stays open.
                Toast.makeText(StartPageActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
