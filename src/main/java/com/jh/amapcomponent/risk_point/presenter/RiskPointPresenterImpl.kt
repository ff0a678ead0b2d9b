/*
 * Holds one shared risk-point filter state and sends every risk-point HTTP request from it. The
 * state is a three-level selection: an item1 grid entry, an item2 store and an item3 point. Each
 * request method follows the same path. It builds grid codes from the item1 choice, or from the
 * cached item1 list when nothing is chosen. It adds the current roles as an identity id when the
 * auto-config identity is "3", posts through HttpRequestUtils, and hands the result to a weakly
 * held view. The setters change the selection and post refresh or dismiss events through
 * EventControler. Until getRiskPointChooseItem1 succeeds with onlyGetData true, userType is 0 and
 * the fallback grid list is empty.
 */
package com.jh.amapcomponent.risk_point.presenter

import com.jh.amapcomponent.risk_point.bean.RiskPointChooseItem1Request
import com.jh.amapcomponent.risk_point.bean.RiskPointChooseItem1Response
import com.jh.amapcomponent.risk_point.bean.RiskPointChooseItem1Response1Content
import com.jh.amapcomponent.risk_point.bean.RiskPointChooseItem2Request
import com.jh.amapcomponent.risk_point.bean.RiskPointChooseItem2Response
import com.jh.amapcomponent.risk_point.bean.RiskPointChooseItem2ResponseContent
import com.jh.amapcomponent.risk_point.bean.RiskPointChooseItem3Request
import com.jh.amapcomponent.risk_point.bean.RiskPointChooseItem3Response
import com.jh.amapcomponent.risk_point.bean.RiskPointChooseItem3ResponseContent
import com.jh.amapcomponent.risk_point.bean.RiskPointListDataRequest
import com.jh.amapcomponent.risk_point.bean.RiskPointListDataResponse
import com.jh.amapcomponent.risk_point.bean.RiskPointStatisticalDataRequest
import com.jh.amapcomponent.risk_point.bean.RiskPointStatisticalDataResponse
import com.jh.amapcomponent.risk_point.message.ChooseDialogDismissMessage
import com.jh.amapcomponent.risk_point.message.RiskPointRefreshMessage
import com.jh.amapcomponent.risk_point.utils.RiskPointHttpUrls
import com.jh.autoconfiginterface.interfaces.IAutoConfigTempInterface
import com.jh.common.bean.ContextDTO
import com.jh.component.getImpl.ImplerControl
import com.jh.eventControler.EventControler
import com.jh.jhtool.netwok.HttpRequestUtils
import com.jh.jhtool.netwok.callbacks.ICallBack
import com.jh.system.application.AppSystem
import java.lang.ref.WeakReference

/**
 * Presenter with a private constructor, so the only way to get an instance is through getInstance,
 * and all callers share its selection fields.
 */
class RiskPointPresenterImpl private constructor() : IRiskPointPresenter {

    /*
    * 请求item1时返回的用户类型
    * 后续请求时使用
     */
    var userType: Int = 0

    /**
     * Chosen item1 entry, or null when none is chosen; while null, requests send every cached
     * item1 code instead of one.
     */
    var mItem1ChooseData: RiskPointChooseItem1Response1Content? = null

    /**
     * Chosen store entry; only its storeName is sent, by getStatisticalData and
     * getRiskPointListData, and it becomes "" when null.
     */
    var mItem2ChooseData: RiskPointChooseItem2ResponseContent? = null

    /**
     * Chosen point entry; its pointId becomes the single element of storeIds in the statistics and
     * list requests.
     */
    var mItem3ChooseData: RiskPointChooseItem3ResponseContent? = null

    /**
     * Item1 list kept from the last successful item1 request made with onlyGetData true; it is the
     * grid-code fallback and the lookup table for setItem1ChooseOnlyData.
     */
    private var mCachedComityList: List<RiskPointChooseItem1Response1Content> =
        emptyList()

    companion object{
        private var instance:RiskPointPresenterImpl? = null
        // Creates the instance on the first call and returns that same object on later calls,
        // until onDestroy clears it.
        fun getInstance():RiskPointPresenterImpl{
            if(instance == null){
                instance = RiskPointPresenterImpl()
            }
            return instance!!
        }

        // Dropping the reference means the next getInstance builds a fresh presenter, with null
        // selections, an empty cache and userType 0.
        fun onDestroy(){
            instance = null
        }
    }

    /**
     * Requests totals filtered by all three selections and reports them through
     * onGetStatisticalSuccess or onGetStatisticalFail.
     */
    override fun getStatisticalData(view: WeakReference<IRiskPointView>) {
        val gridCodes: MutableList<String> = mutableListOf()
        // Example: if item1 code "A" is chosen, gridCodes is ["A"]; if nothing is chosen and the
        // cache holds codes A and B, it becomes ["A","B"]; with an empty cache it stays empty.
        if (mItem1ChooseData != null && mItem1ChooseData?.code != null) {
            gridCodes.add(mItem1ChooseData?.code!!)
        }
        if (gridCodes.isEmpty()) {
            for (contentItem in mCachedComityList) {
                gridCodes.add(contentItem.code)
            }
        }

        var storeName: String = ""
        if (mItem2ChooseData != null) {
            storeName = mItem2ChooseData?.storeName ?: ""
        }

        val storeIds: MutableList<String> = mutableListOf()
        if (mItem3ChooseData != null) {
            storeIds.add(mItem3ChooseData?.pointId!!)
        }

        // Looks up the auto-config component through ImplerControl; when the nullable cast gives
        // null, identityIds stays empty.
        val iAutoConfigTempInterface: IAutoConfigTempInterface? =
            ImplerControl.getInstance()
                .getImpl("AutoConfigComponent",
                    "IAutoConfigTempInterface",
                    null) as IAutoConfigTempInterface?

        // IdentityIds：身份id集合
        val identityIds: MutableList<String> = mutableListOf()
        // Only identity "3" contributes an entry, the single currentRoles value; for any other
        // identity the list is sent empty.
        if (iAutoConfigTempInterface != null&&"3" == iAutoConfigTempInterface.userIdentity) {
            identityIds.add(iAutoConfigTempInterface.currentRoles)
        }
        HttpRequestUtils.postHttpData(
            RiskPointStatisticalDataRequest(
                AppSystem.getInstance().appId,
                ContextDTO.getCurrentUserId(),
                gridCodes,
                storeName,
                userType,
                storeIds,
                identityIds
            ),
            RiskPointHttpUrls.getStatisticalDataUrl(),
            object : ICallBack<RiskPointStatisticalDataResponse> {
                override fun success(responseBody: RiskPointStatisticalDataResponse) {
                    // The view is held weakly, so if it has been collected the response is
                    // silently dropped.
                    val riskPointView: IRiskPointView? = view.get()
                    if (riskPointView != null) {
                        riskPointView.onGetStatisticalSuccess(responseBody)
                    }
                }

                // isNoNetWork is not used; every failure reaches the view only as its message
                // text.
                override fun fail(errMsg: String, isNoNetWork: Boolean) {
                    val riskPointView: IRiskPointView? = view.get()
                    if (riskPointView != null) {
                        riskPointView.onGetStatisticalFail(errMsg)
                    }
                }

            },
            RiskPointStatisticalDataResponse::class.java
        )
    }

    // onlyGetData：true时缓存item1列表和用户类型
    override fun getRiskPointChooseItem1(
        view: WeakReference<IRiskPointView>,
        onlyGetData: Boolean
    ) {
        // Loads the item1 list. Only calls made with onlyGetData true also refresh the cache and
        // userType that the other requests depend on.
        val iAutoConfigTempInterface: IAutoConfigTempInterface? =
            ImplerControl.getInstance()
                .getImpl("AutoConfigComponent",
                    "IAutoConfigTempInterface",
                    null) as IAutoConfigTempInterface?

        var requestBody: RiskPointChooseItem1Request = RiskPointChooseItem1Request(
            AppSystem.getInstance().appId,
            ContextDTO.getCurrentUserId(),
            "",
            "1120"
        )
        // For identity "3" the third request field carries currentRoles; otherwise it is an empty
        // string. "1120" is passed the same way in both cases.
        if (iAutoConfigTempInterface != null&&"3" == iAutoConfigTempInterface.userIdentity) {
            requestBody = RiskPointChooseItem1Request(
                AppSystem.getInstance().appId,
                ContextDTO.getCurrentUserId(),
                iAutoConfigTempInterface.currentRoles,
                "1120"
            )
        }

        HttpRequestUtils.postHttpData(
            requestBody,
            RiskPointHttpUrls.getChooseItem1Url(),
            object : ICallBack<RiskPointChooseItem1Response> {
                override fun success(responseBody: RiskPointChooseItem1Response) {
                    val riskPointView: IRiskPointView? = view.get()
                    if (riskPointView != null) {
                        // The cache and userType are stored before the view callback runs, so the
                        // view already sees the new values. This only happens while the view is
                        // still alive.
                        if (onlyGetData) {
                            mCachedComityList = responseBody.content
                            userType = responseBody.data
                        }
                        riskPointView.onGetChooseItem1Success(responseBody, onlyGetData);
                    }
                }

                // Failures from every request method go through onGetStatisticalFail, so the view
                // cannot tell which request failed.
                override fun fail(errMsg: String, isNoNetWork: Boolean) {
                    val riskPointView: IRiskPointView? = view.get()
                    if (riskPointView != null) {
                        riskPointView.onGetStatisticalFail(errMsg)
                    }
                }

            },
            RiskPointChooseItem1Response::class.java
        )
    }

    /**
     * Searches stores by storeName within the resolved grid codes. The page index is "1" and the
     * page size is Int.MAX_VALUE as text, "2147483647", so the whole result arrives in one page.
     */
    override fun getRiskPointBChooseItem2(
        storeName: String,
        view: WeakReference<IRiskPointView>
    ) {
        val gridCodes: MutableList<String> = mutableListOf()
        if (mItem1ChooseData != null && mItem1ChooseData?.code != null) {
            gridCodes.add(mItem1ChooseData?.code!!)
        }
        if (gridCodes.isEmpty()) {
            for (contentItem in mCachedComityList) {
                gridCodes.add(contentItem.code)
            }
        }

        val iAutoConfigTempInterface: IAutoConfigTempInterface? =
            ImplerControl.getInstance()
                .getImpl("AutoConfigComponent",
                    "IAutoConfigTempInterface",
                    null) as IAutoConfigTempInterface?

        // IdentityIds：身份id集合
        val identityIds: MutableList<String> = mutableListOf()
        if (iAutoConfigTempInterface != null&&"3" == iAutoConfigTempInterface.userIdentity) {
            identityIds.add(iAutoConfigTempInterface.currentRoles)
        }

        HttpRequestUtils.postHttpData(
            RiskPointChooseItem2Request(
                storeName,
                "1",
                Int.MAX_VALUE.toString(),
                AppSystem.getInstance().appId,
                ContextDTO.getCurrentUserId(),
                userType,
                gridCodes,
                identityIds
            ),
            RiskPointHttpUrls.getChooseItem2Url(),
            object : ICallBack<RiskPointChooseItem2Response> {
                override fun success(responseBody: RiskPointChooseItem2Response) {
                    val riskPointView: IRiskPointView? = view.get()
                    if (riskPointView != null) {
                        // If the response is unsuccessful or has null content, the view gets no
                        // callback at all, unlike the item3 request.
                        if (responseBody.isSuccess
                            && responseBody.content != null
                        ) {
                            riskPointView.onGetChooseItem2Success(responseBody);
                        }
                    }

                }

                override fun fail(errMsg: String, isNoNetWork: Boolean) {
                    val riskPointView: IRiskPointView? = view.get()
                    if (riskPointView != null) {
                        riskPointView.onGetStatisticalFail(errMsg)
                    }
                }

            },
            RiskPointChooseItem2Response::class.java
        )
    }

    /**
     * Loads the point list for the resolved grid codes. This request sends no store name or store
     * ids, so the item2 and item3 choices do not narrow it.
     */
    override fun getRiskPointChooseItem3(view: WeakReference<IRiskPointView>) {
        val gridCodes: MutableList<String> = mutableListOf()
        if (mItem1ChooseData != null && mItem1ChooseData?.code != null) {
            gridCodes.add(mItem1ChooseData?.code!!)
        }
        if (gridCodes.isEmpty()) {
            for (contentItem in mCachedComityList) {
                gridCodes.add(contentItem.code)
            }
        }

        val iAutoConfigTempInterface: IAutoConfigTempInterface? =
            ImplerControl.getInstance()
                .getImpl("AutoConfigComponent",
                    "IAutoConfigTempInterface",
                    null) as IAutoConfigTempInterface?

        // IdentityIds：身份id集合
        val identityIds: MutableList<String> = mutableListOf()
        if (iAutoConfigTempInterface != null&&"3" == iAutoConfigTempInterface.userIdentity) {
            identityIds.add(iAutoConfigTempInterface.currentRoles)
        }
        HttpRequestUtils.postHttpData(
            RiskPointChooseItem3Request(
                AppSystem.getInstance().appId,
                ContextDTO.getCurrentUserId(),
                userType,
                gridCodes,
                identityIds
            ),
            RiskPointHttpUrls.getChooseItem3Url(),
            object : ICallBack<RiskPointChooseItem3Response> {
                override fun success(responseBody: RiskPointChooseItem3Response) {
                    val riskPointView: IRiskPointView? = view.get()
                    if (riskPointView != null) {
                        if (responseBody.isSuccess
                            && responseBody.content != null
                        ) {
                            riskPointView.onGetChooseItem3Success(responseBody);
                        } else {
                            // An unsuccessful response or null content is reported as a failure
                            // with the fixed message 暂无数据.
                            riskPointView.onGetStatisticalFail("暂无数据")
                        }
                    }
                }

                override fun fail(errMsg: String, isNoNetWork: Boolean) {
                    val riskPointView: IRiskPointView? = view.get()
                    if (riskPointView != null) {
                        riskPointView.onGetStatisticalFail(errMsg)
                    }
                }

            },
            RiskPointChooseItem3Response::class.java
        )
    }

    /**
     * Loads one page of the risk-point list. It uses the same filters as getStatisticalData, plus
     * state, pageIndex and pageSize, which are passed through as strings without checks.
     */
    override fun getRiskPointListData(
        state: String,
        pageIndex: String,
        pageSize: String,
        view: WeakReference<IRiskPointView>
    ) {
        val gridCodes: MutableList<String> = mutableListOf()
        if (mItem1ChooseData != null && mItem1ChooseData?.code != null) {
            gridCodes.add(mItem1ChooseData?.code!!)
        }
        if (gridCodes.isEmpty()) {
            for (contentItem in mCachedComityList) {
                gridCodes.add(contentItem.code)
            }
        }

        var storeName: String = ""
        if (mItem2ChooseData != null) {
            storeName = mItem2ChooseData?.storeName ?: ""
        }

        val storeIds: MutableList<String> = mutableListOf()
        if (mItem3ChooseData != null) {
            storeIds.add(mItem3ChooseData?.pointId!!)
        }

        val iAutoConfigTempInterface: IAutoConfigTempInterface? =
            ImplerControl.getInstance()
                .getImpl("AutoConfigComponent",
                    "IAutoConfigTempInterface",
                    null) as IAutoConfigTempInterface?

        // IdentityIds：身份id集合
        val identityIds: MutableList<String> = mutableListOf()
        if (iAutoConfigTempInterface != null&&"3" == iAutoConfigTempInterface.userIdentity) {
            identityIds.add(iAutoConfigTempInterface.currentRoles)
        }

        HttpRequestUtils.postHttpData(
            RiskPointListDataRequest(
                AppSystem.getInstance().appId,
                ContextDTO.getCurrentUserId(),
                gridCodes,
                storeName,
                storeIds,
                identityIds,
                state,
                pageIndex,
                pageSize,
                userType
            ),
            RiskPointHttpUrls.getRiskPointListDataUrl(),
            object : ICallBack<RiskPointListDataResponse> {
                override fun success(responseBody: RiskPointListDataResponse) {
                    val riskPointView: IRiskPointView? = view.get()
                    if (riskPointView != null) {
                        riskPointView.onGetRiskPointListDataSuccess(responseBody)
                    }
                }

                override fun fail(errMsg: String, isNoNetWork: Boolean) {
                    val riskPointView: IRiskPointView? = view.get()
                    if (riskPointView != null) {
                        riskPointView.onGetStatisticalFail(errMsg)
                    }
                }

            },
            RiskPointListDataResponse::class.java
        )
    }

    // 按gridCode从缓存列表中选中item1，并关闭选择框
    fun setItem1ChooseOnlyData(gridCode: String) {
        // The loop does not stop at the first match. Each entry whose code equals gridCode is
        // assigned in turn, so the last one wins, and one dismiss event is posted per match. No
        // match changes nothing and posts nothing. Unlike setItem1Choose, it leaves item2 and
        // item3 as they are and posts no refresh.
        for (contentItem in mCachedComityList) {
            if (contentItem.code == gridCode) {
                mItem1ChooseData = contentItem
                EventControler.getDefault().post(ChooseDialogDismissMessage(1));
            }
        }
    }

    /**
     * An unselected entry clears the item1 choice, so requests fall back to all cached codes.
     * Either way item2 and item3 are reset, because their lists were fetched for the previous grid
     * codes.
     */
    fun setItem1Choose(item1ChooseData: RiskPointChooseItem1Response1Content) {
        if (item1ChooseData.isSelect) {
            mItem1ChooseData = item1ChooseData
        } else {
            mItem1ChooseData = null
        }
        mItem2ChooseData = null
        mItem3ChooseData = null
        EventControler.getDefault().post(RiskPointRefreshMessage(1));
    }

    /**
     * Only item2 changes; the item3 choice is kept. The refresh event is posted without the
     * argument that setItem1Choose passes.
     */
    fun setItem2Choose(item2ChooseData: RiskPointChooseItem2ResponseContent) {
        if (item2ChooseData.isSelect) {
            mItem2ChooseData = item2ChooseData
        } else {
            mItem2ChooseData = null
        }
        EventControler.getDefault().post(RiskPointRefreshMessage());
    }

    /**
     * Only item3 changes; an unselected entry makes the next statistics and list requests send an
     * empty storeIds list.
     */
    fun setItem3Choose(item3ChooseData: RiskPointChooseItem3ResponseContent) {
        if (item3ChooseData.isSelect) {
            mItem3ChooseData = item3ChooseData
        } else {
            mItem3ChooseData = null
        }
        EventControler.getDefault().post(RiskPointRefreshMessage());
    }
}
