package com.evberex.lion.digital.core.tsp

/**
 * Sealed, so a `when` over CmdTask is exhaustive and a new task type must be handled wherever one
 * is used.
 */
sealed interface CmdTask {
    @Retention(AnnotationRetention.RUNTIME)
    annotation class CmdSwitch

    data class AppointmentTravel @JvmOverloads constructor(
        @CmdSwitch val state: Int,
        val airType: String? = null,
        val planList: List<TravelAppointItem>? = null
    ) : CmdTask


    /**
     * `cycle` defaults to an empty list rather than null.
     */
    data class BatteryAppointmentControl @JvmOverloads constructor(
        @CmdSwitch val state: Int,
        val startTime: Int? = null, // 充电起始时间
        val cycle: List<Int> = listOf()
    ) : CmdTask

    data object BackLockControl : CmdTask

    /**
     * Every setting defaults to null except `customTag`, which defaults to 0.
     */
    data class AirControl @JvmOverloads constructor(
        val customTag: Int = 0,
        val airType: Int? = null,
        val state: Int? = null,
        val temperature: String? = null,
        val time: Int? = null,
        val airPurification: Int? = null,
        val fWinHeatingState: Int? = null, // 前除霜
        val rWinHeatingState: Int? = null, // 后除霜
        val dSeatHeatingState: Int? = null, // 主座椅加热
        val pSeatHeatingState: Int? = null, // 副座椅加热
        val dSeatVentilateState: Int? = null, // 主座椅通风
        val pSeatVentilateState: Int? = null, // 副座椅通风
        val lSeatVentilateState2: Int? = null,
        val mSeatVentilateState2: Int? = null,
        val rSeatVentilateState2: Int? = null,
        val lSeatHeatingState2: Int? = null,
        val mSeatHeatingState2: Int? = null,
        val rSeatHeatingState2: Int? = null,
        val uvDisinfection: Int? = null, // UV
        val rapidHeat: Int? = null, // 快速热
        val rapidCold: Int? = null, // 快速冷
        val highTempSterilize: Int? = null, // 空调高温杀菌
        val airClean: Int? = null, // 空气清洁
        val healthCabin: Int? = null, // 健康舱
        val airVent: Int? = null,
    ) : CmdTask
}
