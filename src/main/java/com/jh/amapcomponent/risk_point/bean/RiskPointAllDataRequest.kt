/*
 * Request body with app and user ids, selected ids, an optional state and string paging values.
 */
package com.jh.amapcomponent.risk_point.bean

data class RiskPointAllDataRequest(
    val appId: String?,
    val userId: String?,
    val idList: List<String>,
    val state: String?,
    val pageIndex: String,
    val pageSize: String
)
