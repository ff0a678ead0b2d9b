package com.jh.intelligentcommunicate.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jh.component.getImpl.ImplerControl;
import com.jh.messagecentercomponentinterface.interfaces.IMessageCenterInterface;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;

/**
 * The message list that a push notice without a link opens (MyReceiver finds it by name): what the
 * message centre holds, its unread messages.
 */
public class MsgCommunicateListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IMessageCenterInterface center = (IMessageCenterInterface) ImplerControl.getInstance()
                .getImpl(MessageCenterConstants.ComponentName, "IMessageCenterInterface", null);
        TextView text = new TextView(this);
        text.setText("未读消息：" + (center == null ? 0 : center.getUnReadNum(this)));
        setContentView(text);
    }
}
