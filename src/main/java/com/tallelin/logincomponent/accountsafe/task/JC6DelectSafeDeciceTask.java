/*
 * Deletes one trusted device from the account's security policy by its policy id and tells an
 * ICallBack whether the server confirmed the deletion. doTask posts the id to the deleteDevice
 * endpoint under the domain from IPublicClientCache, with the appId.xml c+ipaddress entry as
 * fallback. It parses the reply into the inner Dto. success reads the parsed deleteDeviceStatus
 * and calls either callback.success or callback.fail. fail forwards a message and uses a fixed
 * default text when the message is empty.
 */
package com.tallelin.logincomponent.accountsafe.task;

import android.text.TextUtils;

import com.jh.app.taskcontrol.task.ImmediateTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.callback.ICallBack;
import com.jh.component.getImpl.ImplerControl;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新接口 删除所选的安全设备
 */

public class JC6DelectSafeDeciceTask extends ImmediateTask {

    private ICallBack<String> callBack;
    private IPublicClientCache publicClientCache;
    /**
     * Parsed server reply; it is null until doTask parses one, and success does nothing while it
     * is null.
     */
    private Dto deleteResult;
    private String policyId;

    /**
     * The policy id is sent to the server under the key policyId.
     */
    public JC6DelectSafeDeciceTask(ICallBack<String> callBack, String policyId) {
        this.callBack = callBack;
        this.policyId = policyId;
        publicClientCache = (IPublicClientCache) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "IPublicClientCache", null);
    }

    @Override
    public void doTask() throws JHException {
        String domain = publicClientCache.getDomain();
        if (TextUtils.isEmpty(domain)) {
            domain = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
        }


        // The domain is used as read, with no emptiness check before the request is built.
        String url = domain + "JHSoft.WCF/accountsPolicy/deleteDevice";
        try {
            JHHttpClient webClient = ContextDTO.getWebClient();
            JSONObject jsonObject = new JSONObject();
            // An empty or null policy id leaves the body as "{}".
            if (!TextUtils.isEmpty(policyId)) {
                jsonObject.put("policyId", policyId);
            }
            String result = webClient.request(url, jsonObject.toString());
            deleteResult = GsonUtil.parseMessage(result, Dto.class);
            // A null parse, for example from a reply that cannot be parsed, goes to fail with the
            // default message.
            if (deleteResult == null) {
                fail("请求数据失败");
            }
        } catch (ContextDTO.UnInitiateException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void success() {
        super.success();
        if (callBack != null && deleteResult != null) {
            // Deletion counts as done only when deleteDeviceStatus is exactly "1"; any other status
            // is reported as a failure. The success field of Dto is not consulted.
            if (!TextUtils.isEmpty(deleteResult.getDeleteDeviceStatus()) && deleteResult.getDeleteDeviceStatus().equals("1")) {
                // The argument true is the only value passed on success.
                callBack.success(true);
            } else {
                callBack.fail("请求数据失败");
            }
        }
    }

    @Override
    public void fail(String errMsg) {
        super.fail(errMsg);
        if (callBack != null) {
            // An empty message falls back to the same default text used elsewhere in this task.
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = "请求数据失败";
            }
            callBack.fail(errMsg);
        }
    }


    /**
     * Gson target for the reply, declared as a non-static inner class; it holds the delete status
     * and a success field.
     */
    class Dto {
        private String deleteDeviceStatus;
        private String success;

        public String getDeleteDeviceStatus() {
            return deleteDeviceStatus;
        }

        public void setDeleteDeviceStatus(String deleteDeviceStatus) {
            this.deleteDeviceStatus = deleteDeviceStatus;
        }

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }
    }
}
