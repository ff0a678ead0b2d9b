/*
 * Paged list query filtered by communities, points, roles, store name and state.
 */
package com.jh.amapcomponent.risk_point.bean

/**
 * Page index and size are strings here, not numbers.
 */
data class RiskPointListDataRequest(
        val appId: String?,
        val userId: String?,
        val commityList: List<String>,
        val storeName: String?,
        val pointList: List<String>,
        val roleList: List<String>,
        val state: String?,
        val pageIndex: String,
        val pageSize: String,
        val UserType: Int
)
