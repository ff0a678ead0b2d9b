/*
 * Immutable request body holding app, user, user type, community and role lists.
 */
package com.jh.amapcomponent.risk_point.bean

data class RiskPointChooseItem3Request(
        val appId: String,
        val userId: String,
        val UserType: Int,
        val commityList: List<String>,
        val roleList: List<String>
)
