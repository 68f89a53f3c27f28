/*
 * Holds one travel appointment; every field defaults to null.
 */
package com.evberex.lion.digital.core.tsp

data class TravelAppointItem @JvmOverloads constructor(
    val state: Int? = null,
    val time:Int? = null,
    val cycle: Set<Int>? = null,
    val taskId:Int? = null,
)
