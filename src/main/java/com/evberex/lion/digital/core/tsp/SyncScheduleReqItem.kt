/*
 * Holds one schedule entry for a sync request; every field is nullable and defaults to null.
 */
package com.evberex.lion.digital.core.tsp

data class SyncScheduleReqItem @JvmOverloads constructor(
    val id:Long? = null,
    val scheduleTitle:String? = null,
    val duplicateType:String? = null,
    val duplicateEndTime:Long? = null,
    val eventSwitch:String? = null,
    val beginTime:Long? = null,
    val endTime:Long? = null,
    val remindTime:String? = null,
    val sysTimeFlag:Int? = null,
    val updateTime:Long? = null,
    val duplicateCancelTime:List<Long>? = null,
    val scheduleType:Int? = null,
    val scheduleAddress:String? = null,
)
