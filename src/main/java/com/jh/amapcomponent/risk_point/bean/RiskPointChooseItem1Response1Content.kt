package com.jh.amapcomponent.risk_point.bean

/**
 * One grid in the item 1 choice list; isSelect marks the grid the user picked.
 */
data class RiskPointChooseItem1Response1Content(
    val code: String,
    var isSelect: Boolean = false
)
