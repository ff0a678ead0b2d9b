/*
 * Paged list response with a success flag, message, page count and typed content rows.
 */
package com.jh.amapcomponent.risk_point.bean

data class RiskPointListDataResponse(
        val Code: Any,
        val Content: List<RiskPointListDataResponseData>,
        val Data: Any,
        val Detail: Any,
        val IsSuccess: Boolean,
        val Message: String,
        val PageCount: Int
)
