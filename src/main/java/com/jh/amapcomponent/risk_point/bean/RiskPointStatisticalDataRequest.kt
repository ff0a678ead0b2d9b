/*
 * Immutable filter parameters for a risk point statistics request.
 */
package com.jh.amapcomponent.risk_point.bean

/**
 * Only storeName is nullable; lists may be empty.
 */
data class RiskPointStatisticalDataRequest(
    val appId: String,
    val userId: String,
    val commityList: List<String>, //门店编码列表
    val storeName: String?,
    val UserType: Int,
    val pointList: List<String>,
    val roleList: List<String>, //巡查人岗位列表
)
