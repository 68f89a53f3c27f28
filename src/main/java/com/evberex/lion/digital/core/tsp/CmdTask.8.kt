package com.evberex.lion.digital.core.tsp

// VehicleStandby holds the fields of a vehicle standby command.
interface CmdTask {
    data class VehicleStandby @JvmOverloads constructor(
        val state: Int,
        val tag: Int = 0,
        val keyId: String? = null,
        val airType: Int? = null,
        val airState: Int? = null,
        val temperature: String? = null,
        val time: Int? = null,
        val fWinHeatingState: Int? = null,
        val rWinHeatingState: Int? = null,
        val dSeatHeatingState: Int? = null,
        val pSeatHeatingState: Int? = null,
        val dSeatVentilateState: Int? = null,
        val pSeatVentilateState: Int? = null,
        val lSeatVentilateState2: Int? = null,
        val mSeatVentilateState2: Int? = null,
        val rSeatVentilateState2: Int? = null,
        val lSeatHeatingState2: Int? = null,
        val mSeatHeatingState2: Int? = null,
        val rSeatHeatingState2: Int? = null,
        val steerWheelHeatSwitch: Int? = null,
        val steerWheelHeatLevel: Int? = null
    ) : CmdTask
}
