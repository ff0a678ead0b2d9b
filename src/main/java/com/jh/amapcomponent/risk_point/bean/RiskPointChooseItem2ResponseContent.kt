/*
 * One store row with its company name, where isSelect is a mutable flag defaulting to false.
 */
package com.jh.amapcomponent.risk_point.bean

data class RiskPointChooseItem2ResponseContent(
    val CompanyName: String,
    val StoreId: String,
    val StoreName: String,
    var isSelect : Boolean = false
)
