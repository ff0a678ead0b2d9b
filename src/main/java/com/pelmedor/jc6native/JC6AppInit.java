/*
 * Registers with the event bus when the app starts. On each InitSocketEvent the bus delivers to
 * onEventMainThread, it starts a ViewDataModel network fetch with argument 0 and no callback.
 */
package com.pelmedor.jc6native;

import android.app.Application;

import com.jh.component.AppInit;
import com.jh.cplusmessagecomponentinterface.event.InitSocketEvent;
import com.jh.eventControler.EventControler;
import com.pelmedor.jc6native.model.ViewDataModel;

public class JC6AppInit implements AppInit {
    @Override
    public void initApp(Application app, String s) {
        EventControler.getDefault().register(this);
    }

    public void onEventMainThread(InitSocketEvent event) {
        ViewDataModel.getInstance().getNetData(0, null);
    }
}
