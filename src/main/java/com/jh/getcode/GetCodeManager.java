/*
 * Runs one background request to the C+ GetCode service and reports either the parsed answer or a
 * message. doTask reads the saved token and the C+ address, posts the app id as JSON and keeps the
 * parsed answer in the task's dto field. success then passes that dto to the callback, while a
 * thrown JHException turns into fail with its message. An answer counts as good only when it has a
 * non-empty Code.
 */
package com.jh.getcode;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.common.utils.ReplaceInitWebParameters;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;

import java.util.HashMap;

/**
 * Asks the C+ platform ("c+ipaddress" of appId.xml) for a one-time code for the signed-in user
 * (the OAuth token), which an OA server of this app (appId) takes in exchange for its own sign.
 */
public class GetCodeManager {
    public static final String URL = "JHSoft.WCF/POSTServiceForOAPlus.svc/GetCode";
    private static final String ERRMSG = "获取授权码失败";

    /** callBack gets the answer on the main thread, or the failure message. */
    public static void getCode(final ReplaceInitWebParameters.ReplaceCallBack callBack) {
        JHTaskExecutor.getInstance().addTask(new JHBaseTask() {
            private GetCodeResponseDTO dto;

            @Override
            public void doTask() throws JHException {
                Context context = AppSystem.getInstance().getContext();
                CPlusLoginResultSharePreference sp = CPlusLoginResultSharePreference.getInstance(context);
                String address = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
                try {
                    JHHttpClient client = ContextDTO.getWebClient();
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    // Token type, a space, then the token: type "Bearer" and token "abc" give
                    // "Bearer abc".
                    headers.put("Authorization", sp.getAccessTokenType() + " " + sp.getAccessToken());
                    client.setHeaders(headers);
                    // The body is concatenated, not serialised: app id "A1" gives {"AppId":"A1"}.
                    String json = client.request(address + URL, "{\"AppId\":\"" + AppSystem.getInstance().getAppId() + "\"}");
                    dto = GsonUtil.parseMessage(json, GetCodeResponseDTO.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new JHException(ERRMSG);
                }
                // IsSuccess is not consulted; a missing Code fails with the server's Message, or
                // with the fixed message when that is empty or nothing parsed.
                if (dto == null || TextUtils.isEmpty(dto.getCode())) {
                    throw new JHException(dto == null || TextUtils.isEmpty(dto.getMessage()) ? ERRMSG : dto.getMessage());
                }
            }

            @Override
            public void success() {
                callBack.success(dto);
            }

            @Override
            public void fail(String errorMsg) {
                callBack.fail(errorMsg);
            }
        });
    }
}
