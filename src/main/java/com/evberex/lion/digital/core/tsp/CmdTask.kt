package com.evberex.lion.digital.core.tsp

/**
 * Sealed, so every command type sits in this module and a when over CmdTask can be exhaustive
 * without an else branch.
 */
sealed interface CmdTask {

    /**
     * Kept at runtime so the marker can be read by reflection; with source or binary retention it
     * would be gone at run time.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class CmdSwitch

    companion object {
        /**
         * Minus one lies outside the off/on pair, so it can never be mistaken for either switch
         * value.
         */
        const val SWITCH_NONE = -1
        const val SWITCH_OFF = 0
        const val SWITCH_ON = 1
    }

    /**
     * 空调控制
     */
    data class AirControl @JvmOverloads constructor(
        val customTag: Int = 0,
        val airType: Int? = null,
        val state: Int? = null,
        val temperature: String? = null,// 空调温度
        val time: Int? = null,
        val airPurification: Int? = null,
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
        val uvDisinfection: Int? = null,// UV杀菌
        val rapidHeat: Int? = null,// 快速升温
        val rapidCold: Int? = null,// 快速降温
        val highTempSterilize: Int? = null,// 高温杀菌
        val airClean: Int? = null,// 干衣净化
        val healthCabin: Int? = null,// 舒适座舱
        val airVent: Int? = null,// 空气换新
    ) : CmdTask

    /**
     * 空调预约
     */
    data class AirAppointmentControl @JvmOverloads constructor(
        @CmdSwitch val state: Int? = null,
        val startTime: String? = null,
        val time: String? = null,
        val planList: List<AcAppointPlan>? = null
    ) : CmdTask
}
