/*
 * Builds the three requests of a patrol recording (start, a location sample, stop) and posts each
 * one through HttpRequestUtils. Each result is passed back to a view that is held only weakly.
 * Every request carries the same org, app and current-user identity, read fresh at call time.
 * Start sends the mark and its coordinates. The location and stop calls instead send a
 * caller-supplied recordId with the elapsed time, distance and step count.
 */
package com.jh.amapcomponent.risk_point.presenter

import com.jh.amapcomponent.risk_point.bean.RiskPatrolLocationRequest
import com.jh.amapcomponent.risk_point.bean.RiskPatrolLocationResponse
import com.jh.amapcomponent.risk_point.bean.RiskPatrolOffRequest
import com.jh.amapcomponent.risk_point.bean.RiskPatrolOffResponse
import com.jh.amapcomponent.risk_point.bean.RiskPatrolOnRequest
import com.jh.amapcomponent.risk_point.bean.RiskPatrolOnResponse
import com.jh.amapcomponent.supermap.api.HttpUrls
import com.jh.common.bean.ContextDTO
import com.jh.jhtool.netwok.HttpRequestUtils
import com.jh.jhtool.netwok.callbacks.ICallBack
import com.jh.jhtool.utils.AppCommonParamUtils
import com.jh.system.application.AppSystem
import java.lang.ref.WeakReference

/**
 * The view is kept in a WeakReference, so this presenter does not keep a closed screen alive while
 * a request is in flight.
 */
class RiskPatrolPresenterImpl constructor(
    val markId: String?,
    val view: WeakReference<IRiskPatrolView>
) : IRiskPatrolPresenter {


    /**
     * Description:开始录制
     */
    override fun recordOn(markId: String?, latitude: Double, longitude: Double) {
        // The identity fields are looked up on each call, so a change of user or org between calls
        // is reflected in the next request.
        val request = RiskPatrolOnRequest()
        request.orgId = AppCommonParamUtils.getOrgId()
        request.appId = AppSystem.getInstance().appId
        request.userId = ContextDTO.getCurrentUserId()
        request.markId = markId
        // The start request is the only one of the three that sets this fixed businessId.
        request.businessId = 1121
        request.longitude = longitude
        request.latitude = latitude
        HttpRequestUtils.postHttpData(request, HttpUrls.On()
            , object : ICallBack<RiskPatrolOnResponse> {
                override fun success(obj: RiskPatrolOnResponse) {
                    // If the view has already been collected, get() returns null and the response
                    // is dropped without any callback.
                    view.get()?.onRecordOnSuccess(obj);
                }

                // Only the error message is forwarded; the isNoNetWork flag is not passed to the
                // view.
                override fun fail(errMsg: String, isNoNetWork: Boolean) {
                    view.get()?.onRecordOnFail(errMsg);
                }

            },
            RiskPatrolOnResponse::class.java
        );
    }

    /**
     * Description:定位点记录
     */
    override fun recordLocation(
        markId: String?,
        latitude: Double,
        longitude: Double,
        timeString: String,
        recordId: String,
        distance: Double,
        stepNumber: Int
    ) {
        // Unlike recordOn, this request identifies the patrol by recordId and sends no markId.
        val request = RiskPatrolLocationRequest()
        request.orgId = AppCommonParamUtils.getOrgId()
        request.appId = AppSystem.getInstance().appId
        request.userId = ContextDTO.getCurrentUserId()
        request.recordId = recordId
        request.useTime = timeString
        request.distance = distance
        request.stepNumber = stepNumber
        request.latitude = latitude
        request.longitude = longitude
        HttpRequestUtils.postHttpData(request, HttpUrls.Location()
            , object : ICallBack<RiskPatrolLocationResponse> {
                override fun success(obj: RiskPatrolLocationResponse) {
                    view.get()?.onRecordLocationSuccess(obj);
                }

                override fun fail(errMsg: String, isNoNetWork: Boolean) {
                    view.get()?.onRecordLocationFail(errMsg);
                }

            },
            RiskPatrolLocationResponse::class.java
        );
    }

    /**
     * Description:结束录制
     */
    override fun recordOff(
        markId: String?,
        recordId: String,
        distance: Double,
        stepNumber: Int,
        timeString: String,
        latitude: Double,
        longitude: Double
    ) {
        // Carries the same fields as the location sample, so the final point and totals reach the
        // server with the stop.
        val request = RiskPatrolOffRequest()
        request.orgId = AppCommonParamUtils.getOrgId()
        request.appId = AppSystem.getInstance().appId
        request.userId = ContextDTO.getCurrentUserId()
        request.recordId = recordId
        request.useTime = timeString
        request.distance = distance
        request.stepNumber = stepNumber
        request.latitude = latitude
        request.longitude = longitude
        HttpRequestUtils.postHttpData(request, HttpUrls.Off()
            , object : ICallBack<RiskPatrolOffResponse> {
                override fun success(obj: RiskPatrolOffResponse) {
                    view.get()?.onRecordOffSuccess(obj);
                }

                override fun fail(errMsg: String, isNoNetWork: Boolean) {
                    // Failure reaches the view only as a message, so the view cannot tell whether
                    // the stop was recorded.
                    view.get()?.onRecordOffFail(errMsg);
                }

            },
            RiskPatrolOffResponse::class.java
        );
    }
}
