/*
 * Sends message-server commands in the background: sendMessage resolves the server address, and a
 * task queued on the shared executor POSTs the parameter map as JSON. Failures are only logged,
 * tagged with the command, user and app, and nothing is retried.
 */
package com.jh.common.messagecenter.protocal;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.application.AddressConfig;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;

import java.util.Map;

/**
 * Sends commands to the message server ("MessageServerAddress" of appId.xml): each command is
 * POSTed as JSON of its parameters to xns/message, off the main thread.
 */
public class SocketApi {
    private static final String PATH = "xns/message";
    private static SocketApi instance;

    private SocketApi() {
    }

    /**
     * The context is not used; the lazy, synchronized creation gives one instance to all callers.
     */
    public static synchronized SocketApi getInstance(Context context) {
        if (instance == null) {
            instance = new SocketApi();
        }
        return instance;
    }

    /** Sends the command of params for this user and app. */
    public void sendMessage(final String userId, final String appId, final Map<String, String> params) {
        // The address is looked up on every send, so a changed MessageServerAddress applies to the
        // next command.
        final String url = AddressConfig.getInstance().getAddress("MessageServerAddress") + PATH;
        ConcurrenceExcutor.getInstance().addTask(new BaseTask() {
            @Override
            public void doTask() throws JHException {
                // params is read here, when the task runs, not when sendMessage was called, so the
                // caller should leave the map unchanged after passing it.
                ContextDTO.getWebClient().request(url, GsonUtil.toJson(params));
            }

            @Override
            public void fail(String errorMsg) {
                LogUtil.println(SocketApi.class.getName() + " " + params.get("cmd") + " for " + userId + "@" + appId + " failed: " + errorMsg);
            }
        });
    }
}
