/*
 * Response envelope with a success flag, message, page count, typed content list and three untyped
 * fields.
 */
package com.jh.amapcomponent.risk_point.bean

data class RiskPointChooseItem3Response(
        val Code: Any,
        val Content: List<RiskPointChooseItem3ResponseContent>,
        val Data: Any,
        val Detail: Any,
        val IsSuccess: Boolean,
        val Message: String,
        val PageCount: Int
)
