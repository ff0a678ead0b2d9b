/*
 * Sets the AMap (Gaode) API key. Any key cached in private SharedPreferences is applied at once,
 * so the SDK has a key before the network answers. The key is then always requested again from a
 * remote config service. GaodeKeyCallback receives the cached key, the preferences and the
 * context.
 */
package com.jh.amapcomponent.utils

import android.content.Context
import android.content.SharedPreferences

import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.MapsInitializer
import com.amap.api.services.core.ServiceSettings
import com.jh.amapcomponent.dto.GaodeRequest
import com.jh.common.app.application.AddressConfig
import com.jh.common.app.application.AppSystem
import com.jh.publicintelligentsupersion.utils.HttpUtil

object GaodeKeySp {

    private val gaodeKey: String = "gaode"

    /** 配置高德Key */
    fun configGaodeKey(context: Context) {
        // 先用sp里面的key配置高德，然后再请求key
        val sp = getGaodeSp(context)
        val oldMyKey = sp?.getString(gaodeKey, "")

        // A missing or empty cached key means no key is applied now, and "" is passed to the
        // request as the old key.
        if (oldMyKey != null && oldMyKey.isNotEmpty()) {
            configGaodeKey(context, oldMyKey)

            reqeustGaoDeKey(context, sp, oldMyKey)
        } else {
            reqeustGaoDeKey(context, sp, "")

        }
    }

    /**
     * 请求高德地图key
     */
    private fun reqeustGaoDeKey(context: Context, sp: SharedPreferences?, oldMyKey: String) {
        val gaodeRequest = GaodeRequest()
        val appSystem = AppSystem.getInstance()
        gaodeRequest.appId = appSystem.appId
        gaodeRequest.functionCode = "GaoDeMap"

        // The configured base address for this key, with the fixed service path appended.
        val url: String = AddressConfig.getInstance()
                .getAddress("Location_Immedlate_Config_Address") + "Pelmedor.AMP.BAC.SV.AppDataServiceSV.svc/GetAppFunctionPeropty"

        HttpUtil.getHttpData(
                gaodeRequest,
                url,
                GaodeKeyCallback(oldMyKey, sp, context),
                String::class.java
        )
    }

    /**
     * Applies one key to the maps, location and search service entry points together.
     */
    internal fun configGaodeKey(context: Context, gdKey: String) {
        MapsInitializer.setApiKey(gdKey)
        AMapLocationClient.setApiKey(gdKey)
        ServiceSettings.getInstance().setApiKey(gdKey)
    }

    private fun getGaodeSp(context: Context): SharedPreferences {
        return context.getSharedPreferences("gaode_sp", Context.MODE_PRIVATE)
    }
}
