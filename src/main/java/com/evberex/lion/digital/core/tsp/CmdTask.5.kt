package com.evberex.lion.digital.core.tsp

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Sealed, so a Kotlin when over tasks can be exhaustive without else.
 */
sealed interface CmdTask {
    /**
     * Marks the field holding a command's switch state; runtime retention keeps it readable
     * through reflection.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class CmdSwitch

    data object FrontTrunkControl : CmdTask
    data class GreenCabinAir(@CmdSwitch val state: Int) : CmdTask
    data class GloveBoxControl(val password: String) : CmdTask
    data class FrontWindshieldControl(
        @CmdSwitch val state: Int,
        val time: Int? = null
    ) : CmdTask

    /**
     * Every field defaults to null, so HeatingControl() is valid with nothing set; JvmOverloads
     * gives Java callers shorter constructors that drop trailing arguments.
     */
    data class HeatingControl @JvmOverloads constructor(
        val airType: Int? = null,                 // 空调类型
        @CmdSwitch
        val state: Int? = null,
        val mainSwitch: Int? = null,              // 主开关
        val continuedTime: Int? = null,           // 持续时间
        val gearState: Int? = null,               // 风量档位
        val temperature: String? = null,          // 目标温度
        val mSeatHeating: Int? = null,            // 主驾座椅加热
        val pSeatHeating: Int? = null,            // 副驾座椅加热
        val blSeatHeating: Int? = null,           // 后左侧座椅加热
        val brSeatHeating: Int? = null,           // 后右侧座椅加热
        val steerWheelHeatSwitch: Int? = null,    // 方向盘加热
        val frontWindshieldHeat: Int? = null,     // 前挡风加热
        val backDefrosting: Int? = null,          // 后挡风（后除霜）
    ) : CmdTask

    /**
     * taskId and controlType are always required; Java overloads add reqNo, then time.
     */
    data class LionOTA @JvmOverloads constructor(
        val taskId: String,
        val controlType: String,
        val reqNo: String?=null,
        val time: Long?=null
    ) : CmdTask
}
