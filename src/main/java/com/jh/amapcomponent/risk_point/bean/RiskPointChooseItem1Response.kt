/*
 * Response envelope with success flag, message, integer Data and TotalCount, plus a Content item
 * list.
 */
package com.jh.amapcomponent.risk_point.bean

data class RiskPointChooseItem1Response(
    val Code: Any,
    val Content: List<RiskPointChooseItem1Response1Content>,
    val Data: Int,
    val Detail: Any,
    val IsSuccess: Boolean,
    val Message: String,
    val TotalCount: Int
)
