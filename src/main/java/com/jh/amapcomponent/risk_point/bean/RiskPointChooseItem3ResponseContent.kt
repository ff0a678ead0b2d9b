package com.jh.amapcomponent.risk_point.bean

/**
 * One risk point in the item 3 choice list; isSelect marks the point the user picked.
 */
data class RiskPointChooseItem3ResponseContent(
    val pointId: String,
    var isSelect: Boolean = false
)
