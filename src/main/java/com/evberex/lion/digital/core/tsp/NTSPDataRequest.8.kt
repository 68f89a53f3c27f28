package com.evberex.lion.digital.core.tsp

/**
 * Groups request parameter types under TSPDataRequest. Nested classes implement it and override
 * vin, which defaults to null. In VehicleReservationOperate only opType must be given; every other
 * field stays null unless the caller sets it.
 */
interface NTSPDataRequest : TSPDataRequest {

    // Parameters of a vehicle reservation operation request.
    data class VehicleReservationOperate(
        override val vin: String? = null,
        val opType: String,
        val keyId: String? = null,
        val planName: String? = null,
        val state: Int? = null,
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
        val steerWheelHeatLevel: Int? = null,
        val carReadyTime: String? = null,
        val cycleDay: Set<Int>? = null,
        val carReadyType: String? = null,
        val standbyType: String? = null
    ) : NTSPDataRequest

}
