package com.jh.messagecentercomponent;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.CommunicateEvent;
import com.jh.messagecentercomponentinterface.event.MessageNotifyEvent;
import com.jh.messagecentercomponentinterface.interfaces.IMessageCenterInterface;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;

import java.util.Map;

/**
 * The message centre: counts the messages that components announce with MessageNotifyEvent
 * while their own list is not on screen, per message id, and posts the new total as
 * CommunicateEvent (the launcher badge).
 */
public class MessageCenterImpl implements IMessageCenterInterface {
    private static final String PREFS = "message_center_unread";

    public MessageCenterImpl() {
        EventControler.getDefault().register(this);
    }

    public void onEvent(MessageNotifyEvent event) {
        if (event.getIsForeground() != 0 || event.getBusinessMessages() == null) {
            return;
        }
        SharedPreferences prefs = prefs(AppSystem.getInstance().getContext());
        for (BusinessMessageDTO dto : event.getBusinessMessages()) {
            prefs.edit().putInt(dto.getMessageId(), prefs.getInt(dto.getMessageId(), 0) + 1).commit();
        }
        EventControler.getDefault().post(new CommunicateEvent(getUnReadNum(AppSystem.getInstance().getContext())));
    }

    @Override
    public int getUnReadNum(Context context) {
        int sum = 0;
        for (Map.Entry<String, ?> e : prefs(context).getAll().entrySet()) {
            sum += (Integer) e.getValue();
        }
        return sum;
    }

    @Override
    public int getUnReadNum(Context context, String messageId) {
        return prefs(context).getInt(messageId, 0);
    }

    @Override
    public void ClearUnReadNum(Context context, String messageId) {
        prefs(context).edit().remove(messageId).commit();
        EventControler.getDefault().post(new CommunicateEvent(getUnReadNum(context)));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
