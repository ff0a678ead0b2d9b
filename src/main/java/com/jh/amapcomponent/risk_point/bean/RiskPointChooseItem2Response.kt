/*
 * Response envelope listing RiskPointChooseItem2ResponseContent entries with a PageCount, while
 * Code, Data and Detail stay untyped.
 */
package com.jh.amapcomponent.risk_point.bean

data class RiskPointChooseItem2Response(
    val Code: Any,
    val Content: List<RiskPointChooseItem2ResponseContent>,
    val Data: Any,
    val Detail: Any,
    val IsSuccess: Boolean,
    val Message: String,
    val PageCount: Int
)
