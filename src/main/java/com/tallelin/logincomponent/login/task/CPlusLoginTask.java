/*
 * Base for a login request: a subclass supplies the request body through initReqDto, and doTask
 * posts it to the login address and parses the reply. doTask also saves any returned app server
 * address and throws JHException on each failure it detects. A reply whose Success is 0 counts as
 * rejected and carries the server's Mes when present. success hands the parsed reply to the
 * callback with true, and fail passes on the given message, or ERRMSG when it is empty.
 */
package com.tallelin.logincomponent.login.task;

import android.content.Context;
import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.tallelin.logincomponent.callback.ICPlusLoginCallBack;
import com.tallelin.logincomponent.login.dto.CPlusLoginReqDTO;
import com.tallelin.logincomponent.login.dto.CPlusLoginResDTO;
import com.tallelin.logincomponent.utils.HttpUtils;
import com.pelmedor.commonlib.cpluslogincomponent.R;

/**
 * c+登录基本类
 */
public abstract class CPlusLoginTask extends ForeGroundTask {
    private static final String ERRMSG = "登录失败1";
    private Context mContext;
    private ICPlusLoginCallBack<CPlusLoginResDTO> callback;
    private CPlusLoginResDTO returnInfo;
    private CPlusLoginReqDTO reqDto;

    public CPlusLoginTask(Context context, ICPlusLoginCallBack<CPlusLoginResDTO> callback) {
        mContext = context;
        this.callback = callback;
    }

    @Override
    public void doTask() throws JHException {
        // 判断手机网络
        if (!NetStatus.hasNet(mContext)) {
            throw new JHException(mContext.getString(R.string.errcode_network_unavailable));
        }
        // Rebuilt on every run, after the network check; a null result ends the run with ERRMSG.
        reqDto = initReqDto();
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();

            if (reqDto == null) {
                throw new JHException(ERRMSG);
            }

            String result = webClient.request(HttpUtils.getLoginUrl(), GsonUtil.format(reqDto));

            if (result == null) {
                throw new JHException(ERRMSG);
            }
            returnInfo = GsonUtil.parseMessage(result, CPlusLoginResDTO.class);
            // The address is saved before Success is checked, so it is stored even when the login
            // is rejected.
            if (returnInfo != null && !TextUtils.isEmpty(returnInfo.getAppServer())) {
                CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).saveAPPSERVER(returnInfo.getAppServer());
            }
            if (returnInfo == null) {
                throw new JHException(ERRMSG);
            }
            // Only 0 is a rejection; any other value lets doTask return normally.
            if (returnInfo.getSuccess() == 0) {
                if (!TextUtils.isEmpty(returnInfo.getMes())) {

                    throw new JHException(returnInfo.getMes());
                } else {
                    throw new JHException(ERRMSG);
                }
            }
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
            // Reports the failure directly rather than throwing, so doTask itself returns normally
            // in this case.
            fail(ERRMSG);
        }
    }

    @Override
    public void success() {
        super.success();
        if (callback != null) {
            // The flag is passed as true without re-checking Success, which doTask has already
            // tested.
            callback.success(returnInfo, true);
        }
    }

    @Override
    public void fail(String errMsg) {
        super.fail(errMsg);
        if (null != callback) {
            String msg = ERRMSG;
            if (!TextUtils.isEmpty(errMsg)) {
                msg = errMsg;
            }
            callback.fail(msg);
        }
    }

    /**
     * 初始化登录请求的基本信息
     */
    public abstract CPlusLoginReqDTO initReqDto();
}
