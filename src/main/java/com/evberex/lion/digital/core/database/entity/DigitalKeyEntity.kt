/*
 * Holds one digital key's card, device, vehicle and user details as a plain record, with its times
 * (issue, effective, expiry) kept as Long values.
 */
package com.evberex.lion.digital.core.database.entity

/**
 * Every one of the 23 properties is non-null and has no default, so each must be passed when
 * constructing; equality and copy() cover all of them.
 */
data class DigitalKeyEntity(
    val cardId: String,
    val issueTime: Long,//发卡时间
    val deviceType: Int,
    val deviceNo: String,
    val title: String,
    val protocolCode: String,
    val subTitle: String,
    val vin: String,
    val mainFlag: Int,
    val expiredTime: Long,
    val tspUserId: String,
    val modelCode: String,
    val cccVehicleIdentifier: String,
    val deviceOemCode: String,
    val effectiveTime: Long,
    val keyStatus: Int,
    val localDevice: Int,
    val deviceModelCode: String,
    val deviceModelName: String,
    val deviceVendorName: String,
    val deviceVendorShortName: String,
    val deviceSpreadName: String,
    val appUserId: String,
)
