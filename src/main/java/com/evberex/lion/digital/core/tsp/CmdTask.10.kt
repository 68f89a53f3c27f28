package com.evberex.lion.digital.core.tsp

/**
 * Sealed, so a when over CmdTask is exhaustive.
 */
sealed interface CmdTask {

    /**
     * Runtime retention keeps this visible to reflection. With no use-site target, on a
     * constructor val it lands on the constructor parameter, not the field or getter.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class CmdSwitch

    /**
     * 车窗控制
     *
     * @param state 车窗控制 1
     * @param lfType 左前窗 2
     * @param rfType 右前窗 3
     * @param lbType 左后窗 4
     * @param rbType 右后窗 5
     */
    data class WindowControl @JvmOverloads constructor(
        val state: Int? = null,
        val lfType: Int? = null,
        val rfType: Int? = null,
        val lbType: Int? = null,
        val rbType: Int? = null,
    ) : CmdTask

    /**
     * Not a data class and all fields private, so there are no getters, equals or copy. Only state
     * is required; Java gets overloads for the rest.
     */
    class VehicleStandbyReservation @JvmOverloads constructor(
        private val state: Int,
        private val tag: Int = 0,
        private val keyId: String? = null,
        private val airType: Int? = null,
        private val airState: Int? = null,
        private val temperature: String? = null,
        private val time: Int? = null,
        private val fWinHeatingState: Int? = null,
        private val rWinHeatingState: Int? = null,
        private val dSeatHeatingState: Int? = null,
        private val pSeatHeatingState: Int? = null,
        private val dSeatVentilateState: Int? = null,
        private val pSeatVentilateState: Int? = null,
        private val lSeatVentilateState2: Int? = null,
        private val mSeatVentilateState2: Int? = null,
        private val rSeatVentilateState2: Int? = null,
        private val lSeatHeatingState2: Int? = null,
        private val mSeatHeatingState2: Int? = null,
        private val rSeatHeatingState2: Int? = null,
        private val steerWheelHeatSwitch: Int? = null,
        private val steerWheelHeatLevel: Int? = null,
        private val startTime: Int? = null,
        private val cycleDay: Set<Int>? = null,

    ) : CmdTask

    data object VehicleTempStart : CmdTask

    data object VehicleStartControl : CmdTask

    data class Voltage(@CmdSwitch val state: Int) : CmdTask

    data class WelcomeLightControl(@CmdSwitch val state: Int, val mode: Int) : CmdTask
}
