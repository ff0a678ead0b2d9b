/*
 * Each onResume rebuilds the list. load parses the settings into an ordered code-to-group map,
 * asks every subscriber of MessageCenterQueryDataEvent synchronously for its rows, and refills the
 * shared adapter code by code. getView shows each row's name, content and time, plus an unread
 * badge from the message-center component when one is present. Taps and long presses only post
 * events carrying the row's business JSON, and a long press reloads straight after.
 */
package com.jh.intelligentcommunicate.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDeleteEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.interfaces.IMessageCenterInterface;
import com.jh.messagecentercomponentinterface.interfaces.MessageCenterConstants;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.pelmedor.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The message list that a push notice without a link opens (MyReceiver finds it by name): one row
 * for each business code in appId.xml's "MessageCenterBusinessGroups" whose component answers
 * MessageCenterQueryDataEvent. A tap hands the row's business payload on as
 * BusinessMessageClickEvent, a long press as MessageCenterDeleteEvent.
 */
public class MsgCommunicateListActivity extends Activity {
    /**
     * Filled only by load, which clears it first, so each reload replaces every row.
     */
    private ArrayAdapter<BusinessMessageDTO> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_communicate_list);
        // May be null when no message-center implementation is present; rows then show no badge.
        final IMessageCenterInterface center = (IMessageCenterInterface) ImplerControl.getInstance()
                .getImpl(MessageCenterConstants.ComponentName, "IMessageCenterInterface", null);
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Resource id 0 is never used, because getView inflates its own row layout.
        adapter = new ArrayAdapter<BusinessMessageDTO>(this, 0) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                if (row == null) {
                    row = getLayoutInflater().inflate(R.layout.item_msg_communicate, parent, false);
                }
                final BusinessMessageDTO dto = getItem(position);
                ((TextView) row.findViewById(R.id.tv_msg_name)).setText(dto.getMessageName());
                ((TextView) row.findViewById(R.id.tv_msg_content)).setText(dto.getMessageContent());
                ((TextView) row.findViewById(R.id.tv_msg_time)).setText(format.format(new Date(dto.getMessageTime())));
                // Unread count for the message id; it is 0 when there is no component, which hides
                // the badge below.
                int unread = center == null ? 0 : center.getUnReadNum(MsgCommunicateListActivity.this, dto.getMessageId());
                TextView badge = row.findViewById(R.id.tv_msg_unread);
                badge.setText(String.valueOf(unread));
                badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
                // Listeners are set on every bind, because a recycled row may now hold a different
                // message.
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventControler.getDefault().postPro(
                                new BusinessMessageClickEvent(MsgCommunicateListActivity.this, dto.getBusinessJson()));
                    }
                });
                row.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        EventControler.getDefault().postPro(new MessageCenterDeleteEvent(dto.getBusinessJson()));
                        load();
                        return true;
                    }
                });
                return row;
            }
        };
        ListView list = findViewById(R.id.lv_msg_list);
        list.setEmptyView(findViewById(R.id.tv_msg_empty));
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here, not in onCreate, refreshes the rows when the user comes back from a screen
        // that a tap opened.
        load();
    }

    /** Asks the components for their rows, for the codes and groups that the settings name. */
    @SuppressWarnings("unchecked")
    private void load() {
        Map<String, BusinessGroupDTO> codeGroup = new LinkedHashMap<String, BusinessGroupDTO>();
        // The setting is code:group pairs split on commas: "A01:Work, B02" gives A01 with group
        // "Work" and B02 with an empty group, and an empty setting gives no codes.
        for (String entry : AppSystem.getInstance().readXMLFromAssets("appId.xml", "MessageCenterBusinessGroups").split(",")) {
            // Limit 2 keeps any later colons in the group: "A:b:c" gives code A and group "b:c".
            String[] codeAndGroup = entry.trim().split(":", 2);
            if (codeAndGroup[0].length() > 0) {
                // A repeated code keeps its first place in the order but takes the last group
                // given for it.
                codeGroup.put(codeAndGroup[0], new BusinessGroupDTO(codeAndGroup.length > 1 ? codeAndGroup[1] : ""));
            }
        }
        // one list of rows a code, in the settings' order
        Map<String, List<BusinessMessageDTO>> rows = new HashMap<String, List<BusinessMessageDTO>>();
        // Each non-null answer is cast to a code-to-rows map; when two subscribers answer the same
        // code, the list merged last wins.
        for (Object answer : EventControler.getDefault().postSync(new MessageCenterQueryDataEvent(codeGroup))) {
            if (answer != null) {
                rows.putAll((Map<String, List<BusinessMessageDTO>>) answer);
            }
        }
        adapter.clear();
        // Codes with no answer add nothing, and answered codes missing from the settings never
        // show.
        for (String code : codeGroup.keySet()) {
            if (rows.get(code) != null) {
                adapter.addAll(rows.get(code));
            }
        }
    }
}
