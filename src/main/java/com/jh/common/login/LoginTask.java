/*
 * Sends a login or activation request to the server and reports back through ILoginResult.
 * asyncLogin queues an ImmediateTask. Its doTask checks the network, posts the request as JSON and
 * parses the reply into LoginRep. It stores the user and the login tag only on success; any thrown
 * JHException ends in fail. The success and fail callbacks then pass the outcome to the caller.
 */
package com.jh.common.login;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.taskcontrol.task.ImmediateTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.bean.ActivationUserReq;
import com.jh.exception.JHException;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;

/**
 * Platform (CBC) login with a C+ account, or activation of that account with a phone number.
 * The server is "c+ipaddress" of appId.xml.
 */
public class LoginTask {
    /**
     * A path relative to "c+ipaddress" and appended to it directly, so that address must end with
     * the path separator.
     */
    public static final String URL = "JHSoft.WCF/POSTServiceForOAPlus.svc/ActivationLogin";
    private static final String ERRMSG = "登录失败";
    private final Context context;

    public LoginTask(Context context) {
        this.context = context;
    }

    public void asyncLogin(final ActivationUserReq req, final ILoginResult result) {
        JHTaskExecutor.getInstance().addTask(new ImmediateTask() {
            // Set in doTask and read in success; success is reached only when doTask did not
            // throw, so rep is not null there.
            private LoginRep rep;

            @Override
            public void doTask() throws JHException {
                // Checked first, so no request is made offline and the caller gets the network
                // message rather than the generic one.
                if (!NetStatus.hasNet(context)) {
                    throw new JHException("无网络连接，请检查网络！");
                }
                // A missing key gives "", which leaves only the relative path as the address.
                String address = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
                try {
                    // A null reply and a reply that parses to null both end in the generic failure
                    // below.
                    String json = ContextDTO.getWebClient().request(address + URL, GsonUtil.format(req));
                    rep = json == null ? null : GsonUtil.parseMessage(json, LoginRep.class);
                } catch (ContextDTO.UnInitiateException e) {
                    throw new JHException(ERRMSG);
                }
                // Reached when the reply was null or could not be parsed.
                if (rep == null) {
                    throw new JHException(ERRMSG);
                }
                // The server's own message is used when it has one; otherwise the generic one is.
                if (!rep.IsSuccess) {
                    throw new JHException(TextUtils.isEmpty(rep.Message) ? ERRMSG : rep.Message);
                }
                // Saved before success() runs, so the callback can already read the new user
                // through ILoginService.
                SharedPreferencesUtil.getInstance().saveLastUser(rep.Account, rep.UserId);
                SharedPreferencesUtil.getInstance().saveLoginTag(true);
            }

            @Override
            public void success() {
                // The superclass callbacks run before the caller's result.
                super.success();
                result.success(rep.Account, rep.UserId);
            }

            @Override
            public void fail(String msg) {
                super.fail(msg);
                // An empty failure message is replaced with the generic one, so the caller never
                // gets "".
                result.failed(TextUtils.isEmpty(msg) ? ERRMSG : msg);
            }
        });
    }

    /**
     * Outcome of a platform login.
     */
    public interface ILoginResult {
        void success(String account, String userId);

        void failed(String error);
    }

    /**
     * The field names are the reply's keys, and GsonUtil fills them; a key that is missing leaves
     * false or null.
     */
    private static class LoginRep {
        boolean IsSuccess;
        String Message;
        String Account;
        String UserId;
    }
}
