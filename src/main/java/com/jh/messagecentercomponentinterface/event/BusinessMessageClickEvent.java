package com.jh.messagecentercomponentinterface.event;

import android.content.Context;

/**
 * A row of the message centre was tapped; json carries the row's business code.
 */
public class BusinessMessageClickEvent {
    private final Context context;
    private final String json;

    public BusinessMessageClickEvent(Context context, String json) {
        this.context = context;
        this.json = json;
    }

    public Context getContext() {
        return context;
    }

    public String getJson() {
        return json;
    }
}
