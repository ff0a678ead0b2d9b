/*
 * Receives Huawei push callbacks: it registers the device token with the app's socket server and
 * forwards raw pass-through messages to MessageReceiverService. When a notification is opened or
 * one of its buttons is clicked, the pushMsg extra is parsed as a JSON list of Data. Each
 * packageData is URL-decoded and parsed as a message bean. For product type "17", the first link
 * URL opens in the web-view container through JHWebReflection, and an empty URL opens a message
 * list activity found by class name instead. The remaining overrides call the parent and log.
 */
package com.pelmedor.hwpush;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.messagecenter.JhMsgBean;
import com.jh.common.messagecenter.MessageDTO;
import com.jh.common.messagecenter.MessageReceiverService;
import com.jh.common.messagecenter.protocal.SocketApi;
import com.jh.util.GsonUtil;
import com.jh.util.LogUtil;
import com.jh.webviewinterface.dto.JHWebViewData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyReceiver extends PushEventReceiver {
    public MyReceiver() {
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        // The token is saved first and then read back from SharedPreferencesUtils for the request,
        // so the request carries whatever the store returns after the save.
        SharedPreferencesUtils.saveToken(token);
        String userId = ContextDTO.getUserId();
        String appId = AppSystem.getInstance().getAppId();
        HashMap<String, String> params = new HashMap<String, String>();
        // These keys and values form the registration command sent over SocketApi, with userId and
        // appId also given as the sender arguments.
        params.put("xns", "XNS_ROUTER");
        params.put("cmd", "REGISTER_HWTOKEN");
        params.put("userid", userId);
        params.put("appid", appId);
        params.put("clienttype", FIRID_ANDROID);
        params.put("token", SharedPreferencesUtils.getToken());
        SocketApi.getInstance(context).sendMessage(userId, appId, params);
        LogUtil.println(MyReceiver.class.getName() + "             " + "onToken 收到了token ：     " + token);
        Log.e(MyReceiver.class.getName(), "---hw--token:" + token);
    }

    /**
     * Gson fills these fields by name from each object of the JSON array in the pushMsg extra;
     * only packageData is read afterwards.
     */
    class Data {
        public String packageData;
        public String season;
    }

    /**
     * 透传消息的回调接口，App从这个接口获取透传消息。
     */
    @Override
    public boolean onPushMsg(Context context, byte[] pushMsg, Bundle extras) {
        try {
            // The bytes are decoded as UTF-8 only for the log line; the service receives the
            // original bytes.
            String content = "收到一条Push消息： \t\t" + new String(pushMsg, "UTF-8");
            Log.e("hwpush", "收到一条Push消息： \t\t\" + new String(msg, \"UTF-8\"");
            Log.e("hwpush", "-----bundle:" + extras);
            // The raw bytes go unchanged under MessageReceiverService.EXTRA_MESSAGE; any exception
            // here is printed and swallowed.
            context.startService(new Intent(context, MessageReceiverService.class).putExtra(MessageReceiverService.EXTRA_MESSAGE, pushMsg));
            LogUtil.println(MyReceiver.class.getName() + "             " + "onPushMsg  ：     " + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns false, including after a caught exception.
        return false;
    }

    /**
     * 事件触发的回调接口：如用户点击了通知栏消息，点击通知栏上的按钮，
     * 删除通知栏上的消息等
     */
    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        LogUtil.println(MyReceiver.class.getName() + "            " + "onEvent             ");
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event)
                || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // 0 is the default for a missing extra, and no notification is cancelled in that case.
            int notifyId = extras.getInt("pushNotifyId", 0);
            LogUtil.println(MyReceiver.class.getName() + "             " + "onEvent  ：   notifyId  " + notifyId);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            String content = extras.getString("pushMsg");

            Gson gson = new Gson();
            List<Data> list = gson.fromJson(content,
                    new TypeToken<List<Data>>() {
                    }.getType());

            // A null result from Gson, as for a missing pushMsg extra, is replaced by an empty
            // list, so the loop then does nothing.
            for (Data data : list != null ? list : new ArrayList<Data>()) {
                LogUtil.println(MyReceiver.class.getName() + "             " + "onEvent  ：   data  " + data.toString());
                if (!TextUtils.isEmpty(data.packageData)) {
                    try {
                        // packageData is URL-encoded text; a decoding failure for one entry is
                        // logged and the loop moves on to the next entry.
                        getUrl(context, URLDecoder.decode(data.packageData, "utf-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.println(MyReceiver.class.getName() + "             " + "onEvent  ：   Exception  " + e.toString());
                    }
                }
            }
        } else if (PushReceiver.Event.PLUGINRSP.equals(event)) {
            final int type = extras.getInt("reportType",
                    -1);
            final boolean inBox = extras.getBoolean(
                    "isReportSuccess", false);
        }
        // The parent is called for every event type, after the handling above.
        super.onEvent(context, event, extras);
    }

    private void getUrl(Context context, String strData) {
        if (strData != null) {

            try {
                JhMsgBean msgBean = GsonUtil.parseMessage(strData, JhMsgBean.class);
                // Only a bean with a non-null msg and product type "17" leads to navigation; all
                // other messages are ignored.
                if (msgBean != null && msgBean.getMsg() != null && "17".equals(msgBean.getProductType())) {
                    MessageDTO msgDto = GsonUtil.fromJson(msgBean.getMsg(),
                            MessageDTO.class);
                    // Only the first link URL is used; an empty list throws
                    // IndexOutOfBoundsException, which the catch below logs.
                    String url = msgDto.getLinkUrlInfo().get(0);
                    toWebUrl(context, url);
                }

            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.println(MyReceiver.class.getName() + "             " + "onEvent  ：   data  " + e.toString());

            }
        }
    }

    private void toWebUrl(Context context, String url) {
        if (!url.isEmpty()) {
            JHWebViewData webData = new JHWebViewData();
            webData.setUrl(url);
            webData.setNonAppendJhParams(true);
            JHWebReflection.startJHWebview(context, webData);
            // After the URL is opened, the value kept by saveToWebUrl is reset to the empty
            // string.
            SharedPreferencesUtil.getInstance().saveToWebUrl("");
        } else {
            Class msgActivityClass = getMsgActivity();
            Intent intent = new Intent(context, msgActivityClass);
            // FLAG_ACTIVITY_NEW_TASK is needed because the context here is a receiver's, not an
            // activity's.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }
    }

    /**
     * Returns null when the class is not present in the app, and that null then reaches the Intent
     * constructor in toWebUrl.
     */
    private Class<?> getMsgActivity() {
        Class msgActivityClass = null;
        try {
            String classPath = "com.jh.intelligentcommunicate.activitys.MsgCommunicateListActivity";
            msgActivityClass = Class.forName(classPath);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return msgActivityClass;
    }

    /**
     * 消息到达内容为payload类型消息，并且payload为str类型(json格式字符串)
     */
    @Override
    public void onPushMsg(Context context, byte[] publicKey, String payLoad) {
        super.onPushMsg(context, publicKey, payLoad);
        LogUtil.println(MyReceiver.class.getName() + "             " + "onPushMsg  ：     " + payLoad);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        super.onPushState(context, pushState);
        LogUtil.println(MyReceiver.class.getName() + "             " + "onPushState  ：     ");
    }

    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
        LogUtil.println(MyReceiver.class.getName() + "             " + "onToken  ：     " + token);
    }

    @Override
    protected void a(Context context, Intent intent) throws UnsupportedEncodingException {
        super.a(context, intent);
        LogUtil.println(MyReceiver.class.getName() + "             " + "a  ：     ");
    }


    /**
     * Sent as the clienttype value in every token registration.
     */
    private static final String FIRID_ANDROID = "4";
}
