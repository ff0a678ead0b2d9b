package com.jh.organization;

import android.app.Application;

import com.jh.common.app.application.AppSystem;
import com.jh.component.AppInit;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.interfaces.IMessageCenterInterface;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jh.organization.receive.MessageCenterReceiver;
import com.jh.precisecontrolcom.message.utils.NotifyIcon;

public class OrganizationAppInit implements AppInit {

    @Override
    public void initApp(Application application, String businessCode) {
        EventControler.getDefault().register(new MessageCenterReceiver());
        IMessageCenterInterface messageCenterInterface = (IMessageCenterInterface) ImplerControl.getInstance().getImpl(
                MessageCenterConstants.ComponentName, "IMessageCenterInterface", null);
        int unReadNum = messageCenterInterface.getUnReadNum(AppSystem.getInstance().getContext());
        if (!NotifyIcon.setNum(AppSystem.getInstance().getContext(), unReadNum)) {
            NotifyIcon.setNumSerivice(AppSystem.getInstance().getContext(), unReadNum);
        }
    }
}
