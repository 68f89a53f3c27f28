package com.evberex.lion.digital.core.tsp

/**
 * Sealed, so every command kind is declared here and a `when` over CmdTask needs no else branch. A
 * new subtype makes such `when` expressions non-exhaustive until they handle it. CmdSwitch has
 * runtime retention, so reflection can find it on the `state` properties it marks.
 */
sealed interface CmdTask {

    /**座椅控制
     */
    data class SeatControl(
        val time: Int? = null,//时间
        val mSeatHeating: Int? = null,// 主驾加热
        val pSeatHeating: Int? = null,// 副驾加热
        val mSeatAiry: Int? = null, // 主驾通风
        val pSeatAiry: Int? = null,// 副驾通风
        val blSeatHeating: Int? = null,// 后排左侧加热
        val brSeatHeating: Int? = null,// 后排右侧加热
        val blSeatAiry: Int? = null, // 后排左侧通风
        val brSeatAiry: Int? = null,// 后排右侧通风
        val bmSeatHeating: Int? = null, // 后排中间加热

        val bmSeatAiry: Int? = null, // 后排中间通风
    ) : CmdTask

    /**防盗提醒
     */
    data class TheftRemind(
        @CmdSwitch val state: Int,
        val vin: String? = null,
    ) : CmdTask

    /**尾门控制
     */
    data class TailgateControl(
        @CmdSwitch val state: Int,
    ) : CmdTask

    /**遮阳帘控制
     */
    data class SunShadeControl(
        val state: Int,
    ) : CmdTask

    /**天窗控制
     */
    data class SkylightControl(
        val skylightType: Int?,
        val state: Int,
        val percent: Int? = null,
    ) : CmdTask

    /**
     * 定义了一个名为CmdSwitch的注解，该注解可以在运行时使用
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class CmdSwitch

    /**方向盘控制
     */
    data class SteeringWheelControl(
        @CmdSwitch val state: Int,
        val tempt: Int? = null,
        val level: Int? = null,
    ) : CmdTask

    /**哨兵模式
     */
    data class SentinelMode(
        val state: Int,
    ) : CmdTask

    /**
     * 车辆检测
     */
    data object VehicleInspection : CmdTask

    /**
     * 车辆位置
     */
    data object VehicleLocation : CmdTask
}
