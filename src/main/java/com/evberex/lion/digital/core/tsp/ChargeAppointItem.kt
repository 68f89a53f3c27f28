/*
 * Charge appointment entry whose cycle set drops duplicate days; timeConsuming, timeMinute and soc
 * may be null.
 */
package com.evberex.lion.digital.core.tsp

data class ChargeAppointItem @JvmOverloads constructor(
    @CmdTask.CmdSwitch val state: Int,
    val time: Int,
    val timeConsuming: Int? = null,
    val timeMinute: Int? = null,
    val cycle: Set<Int>,
    val soc: Int? = null,
)
