/*
 * Bridges the message center component and this module's stored organization notices under the
 * code "UserInOrganizationMessage". A query event is answered with one summary entry built from
 * the newest stored notice. A click or delete event carrying that code either opens the notice
 * list or clears all stored notices. A count event updates the app icon badge. The click and
 * delete handlers compare the code ignoring case, while the query looks up the exact key, and each
 * boolean handler reports through its return value whether it acted.
 */
package com.jh.organization.receive;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.event.CommunicateEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDeleteEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterInitEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.organization.R;
import com.jh.organization.database.WidelyOrganMesOperate;
import com.jh.organization.message.MessageDTO;
import com.jh.organization.ui.activities.NotityOrganContentActivity;
import com.jh.precisecontrolcom.message.utils.NotifyIcon;
import com.jh.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterReceiver {

    /**
     * Business code used by every handler: the key looked up in the query map, the json and code
     * set on the summary entry, and the value that click and delete events are matched against.
     */
    private static final String APPCODE = "UserInOrganizationMessage";

    public MessageCenterReceiver() {
    }

    private static String getResourcesUri(Context context, int id) {
        Resources res = context.getResources();
        return "android.resource://" + res.getResourcePackageName(id)
                + "/" + res.getResourceTypeName(id) + "/"
                + res.getResourceEntryName(id);
    }

    /**
     * Returns true, after opening the notice list, only when the event json equals the app code
     * ignoring case. Empty json, any other code, or an exception thrown on the way all give false,
     * so the caller can tell the event was not handled here.
     */
    public boolean onEventPostPro(BusinessMessageClickEvent event) {
        try {
            String json = event.getJson();
            if (!TextUtils.isEmpty(json) && json.equalsIgnoreCase(APPCODE)) {
                // Opened with no extras, so the notice list skips its unread-count clearing, which
                // needs a flag extra.
                NotityOrganContentActivity.toStartAcitvity(event.getContext());
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Answers a query with at most one entry, keyed by the app code, that summarizes only the
     * newest stored notice. It returns null, not an empty map, when the group map is null, lacks
     * the exact key, maps the key to null, or no stored message exists.
     */
    public Map<String, List<BusinessMessageDTO>> onEventSync(
            MessageCenterQueryDataEvent event) {
        LogUtil.println("----" + event.getCode_Group());
        Map<String, BusinessGroupDTO> codeGroup = event.getCode_Group();
        if (codeGroup == null) {
            return null;
        }
        Map<String, List<BusinessMessageDTO>> result = new HashMap<String, List<BusinessMessageDTO>>();
        if (codeGroup.containsKey(APPCODE)) {
            List<BusinessMessageDTO> listDTO = new ArrayList<BusinessMessageDTO>();
            MessageDTO msgLastDto = WidelyOrganMesOperate.getInstance(
                    AppSystem.getInstance().getContext()).getMsgLastDto();
            if (msgLastDto != null) {
                BusinessGroupDTO group = codeGroup.get(APPCODE);
                LogUtil.println("---MessageCenterQueryDataEvent--" + (group == null));
                if (group != null) {
                    String sessionId = group.getSessionId();
                    BusinessMessageDTO msgDto = new BusinessMessageDTO();
                    // Fixed id, the same one the notice list passes to ClearUnReadNum, so the
                    // unread count and this entry refer to one item.
                    msgDto.setMessageId("msg_widely_organ_id");
                    msgDto.setParentId(sessionId);
                    msgDto.setLoginUserId(ContextDTO.getCurrentUserId());
                    msgDto.setBusinessJson(APPCODE);

                    // mesTime is read as epoch milliseconds in text: "12345" yields 12345. Null or
                    // non-numeric text throws and falls back to the current time, so the entry
                    // always gets a time.
                    long time = 0;
                    try {
                        time = Long.parseLong(msgLastDto.getMesTime());
                    } catch (Exception e) {
                        time = System.currentTimeMillis();
                    }

                    msgDto.setMessageContent(msgLastDto.getTitle());
                    msgDto.setMessageName("泛组织通知");
                    msgDto.setBusinessCode(APPCODE);
                    msgDto.setMessageTime(time);
                    msgDto.setMessageHead("");
                    msgDto.setMessageType(1);
                    // The default id and the URI set just below point at the same drawable.
                    msgDto.setDefaultId(R.drawable.icon_communicate);
                    msgDto.setMessageBitmapHead(getResourcesUri(
                            AppSystem.getInstance().getContext(),
                            R.drawable.icon_communicate));
                    listDTO.add(msgDto);
                    result.put(APPCODE, listDTO);
                }
            }

        }
        if (result.isEmpty()) {
            return null;
        }
        return result;
    }


    public void onEvent(MessageCenterInitEvent event) {

    }

    /**
     * 本方法只是角标
     *
     * @param event
     */
    public void onEventMainThread(CommunicateEvent event) {
        // When setNum returns false, the same count is retried through setNumSerivice.
        if (!NotifyIcon.setNum(AppSystem.getInstance().getContext(), event.mum)) {
            NotifyIcon.setNumSerivice(AppSystem.getInstance().getContext(), event.mum);
        }
    }

    /**
     * Clears every stored notice and returns true when the event json equals the app code ignoring
     * case. A null json throws inside the try, so it is printed and false is returned, as for any
     * other code.
     */
    public boolean onEventPostPro(MessageCenterDeleteEvent event) {
        try {
            LogUtil.println("--MessageCenterDeleteEvent--" + event.getJson());
            if (event.getJson().equalsIgnoreCase(APPCODE)) {
                WidelyOrganMesOperate.getInstance(
                        AppSystem.getInstance().getContext()).deleteAll();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
