/*
 * Paged store-name query carrying app and user ids, an integer UserType, commityList and roleList.
 */
package com.jh.amapcomponent.risk_point.bean

data class RiskPointChooseItem2Request(
    val storeName: String,
    val pageIndex: String,
    val pageSize: String,
    val appId: String,
    val userId: String,
    val UserType: Int,
    val commityList: List<String>,
    val roleList: List<String>
)
