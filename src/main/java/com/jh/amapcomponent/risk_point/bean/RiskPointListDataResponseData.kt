/*
 * Holds one risk point's list entry as an immutable data class with no behaviour; alCount
 * (required check-ins) can be set against shCount (done check-ins), and several values sit beside
 * a String counterpart.
 */
package com.jh.amapcomponent.risk_point.bean

/**
 * Equality, hashCode and copy cover all 25 properties; only the eight String? or Int? properties
 * may be null.
 */
data class RiskPointListDataResponseData(
    val pointId: String,
    val alCount: Int,//应打卡次数
    val commCode: String,
    val pointAddr: String,
    val pointBTime: String,
    val pointCycle: String,
    val pointETime: String,
    val pointGrid: String?,
    val pointGridStr: String?,
    val pointName: String,
    val pointPerson: List<String>,
    val pointPersonStr: String?,
    val pointQuency: String,
    val pointRate: Double,
    val pointRateStr: String,
    val pointType: String,
    val pointUrl: String?,
    val reportUrl: String?,
    val rePerson: String,
    val reTime: String,
    val roleName: String,
    val shCount: Int,//已打卡次数
    val pointDay: String?,
    val currTaskStatus: Int?,
    val lastTaskStatus: Int?
)
