/*
 * Holds a user schedule request; only uid has a default, null.
 */
package com.evberex.lion.digital.core.tsp

data class UserScheduleReqItem(
    val uid:String? = null,
    val scheduleTitle:String,
    val eventSwitch:String,
    val beginTime:Long,
    val endTime:Long,
    val frequencySettings:String,
    val remindTime:Long
)
