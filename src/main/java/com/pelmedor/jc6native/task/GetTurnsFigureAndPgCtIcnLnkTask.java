/*
 * Fetches the red-dot data from the GetTurnsFigureAndPgCtIcnLnk endpoint, authorising with the
 * stored access token. On success it posts the data as a RedDotEvent and also stores it in the
 * ViewDataCache. redDotDto carries the parsed response from doTask to success, so event listeners
 * and the cache receive the same object.
 */
package com.pelmedor.jc6native.task;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.SessionInvalidException;
import com.jh.publicoa.task.CPlusTask;
import com.jh.util.GsonUtil;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;
import com.pelmedor.jc6native.domain.GetTurnsFigureAndPgCtIcnLnkDto;
import com.pelmedor.jc6native.event.RedDotEvent;
import com.pelmedor.jc6native.model.ViewDataCache;
import com.pelmedor.jc6native.utils.CommonUtils;

import java.util.HashMap;

public class GetTurnsFigureAndPgCtIcnLnkTask extends CPlusTask {
    private IPublicClientCache publicClientCache;
    private String token;
    private String tokenType;
    private GetTurnsFigureAndPgCtIcnLnkDto redDotDto;

    public GetTurnsFigureAndPgCtIcnLnkTask() {
        publicClientCache = (IPublicClientCache) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "IPublicClientCache", null);
    }


    @Override
    public void doTask() throws JHException {
        String domainName  = CommonUtils.getDomain();
        String url = domainName + "api/Login/GetTurnsFigureAndPgCtIcnLnk";

        // Token and type are read when the task runs, so the values most recently saved by
        // GetTokenTask are used. The Authorization header joins them with a space, for example
        // "Bearer abc".
        token = CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAccessToken();
        tokenType = CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAccessTokenType();

        try {
            JHHttpClient client = ContextDTO.getWebClient();
            // A session rejection that arrives as SessionInvalidException is handed to the base
            // task's sessionInvalid instead of being rethrown.
            client.setThrow401(true);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("Authorization", tokenType +" "+token);
            client.setHeaders(headers);
            client.setRetryTimes(1);
            String result = client.request(url, "");
            redDotDto = GsonUtil.parseMessage(result, GetTurnsFigureAndPgCtIcnLnkDto.class);
        } catch (ContextDTO.UnInitiateException e) {
            // When the web client is not initiated, the error is only logged and redDotDto stays
            // null.
            e.printStackTrace();
        }catch (SessionInvalidException e){
            sessionInvalid();
        }
    }

    @Override
    public void success() {
        super.success();
        RedDotEvent event = new RedDotEvent();
        // Posting happens before the cache update, and both use the same redDotDto reference.
        event.setDto(this.redDotDto);
        EventControler.getDefault().post(event);
        ViewDataCache.getInstance().setRedDot(this.redDotDto);
    }

    @Override
    public void fail(JHException e) {
        super.fail(e);
    }
}
