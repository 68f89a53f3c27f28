package com.evberex.lion.digital.core.tsp

/**
 * Sealed, so every command type is declared here, and a when over CmdTask without an else must be
 * updated whenever a subtype is added.
 */
sealed interface CmdTask {

    /**
     * 车门锁 leftFrontDoor Int 主驾驶车门锁[0 解锁, 1 上锁]
     *  rightFrontDoor Int 副驾驶车门锁[0 解锁, 1 上锁]
     *  leftBehindDoor Int 左侧后车门锁[0 解锁, 1 上锁]
     *  rightBehindDoor Int 右侧后车门锁[0 解锁, 1 上锁]
     */
    data class DoorControl(
        val leftFrontDoor: Int?,
        val rightFrontDoor: Int?,
        val leftBehindDoor: Int?,
        val rightBehindDoor: Int?
    ) : CmdTask

    /**
     * Marks the state field of Engine, CoolingControl and DefenseMode. FridgeDoor.state, which
     * also allows 3 for pause, and FindCar.state are left unmarked.
     */
    annotation class CmdSwitch

    /**
     * 引擎开关 时间范围：60~900
     */
    data class Engine(
        @CmdSwitch val state: Int,
        val time: Int? = null
    ) : CmdTask

    /**
     * 座椅设置
     * airType 制冷控制类型 3：座椅制冷
     * state 开启/关闭 1 开启/ 0 关闭
     * mainSwitch 主开关
     * continuedTime 制冷持续时间
     * gearState 挡位
     * temperature 温度
     * pSeatAiry 副驾驶
     * mSeatAiry 驾驶位
     * blSeatAiry 左后排
     * brSeatAiry 右后排
     */
    data class CoolingControl @JvmOverloads constructor(
        val airType: Int? = null,
        @CmdSwitch val state: Int? = null,
        val mainSwitch: Int? = null,
        val continuedTime: Int? = null,
        val gearState: Int? = null,
        val temperature: String? = null,
        val mSeatAiry: Int? = null,
        val pSeatAiry: Int? = null,
        val blSeatAiry: Int? = null,
        val brSeatAiry: Int? = null
    ) : CmdTask

    /**
     *
     * @param state 开启/关闭 1 开启/ 0 关闭 3 暂停
     */
    data class FridgeDoor(
        val state: Int
    ) : CmdTask

    /**
     *
     * @param state 开启/关闭 1 开启/ 0 关闭
     */
    data class DefenseMode(
        @CmdSwitch val state: Int
    ) : CmdTask

    /**
     * name 名称
     * radius 电子围栏半径
     * startTime 生效时间 201203111211
     * endTime 生效结束时间 201203112011
     * longitude 中心点经度
     * latitude 中心点纬度
     */

    data class FenceSet(
        val radius: Int,
        val longitude: String = "",
        val latitude: String = "",
        val name: String = "",
        val startTime: String = "000000000000", //  201203111211
        val endTime: String = "000000235959", //  201203112011
    ) : CmdTask

    /**
     * With no arguments, state defaults to 3.
     */
    data class FindCar(
        val state: Int = 3,
    ) : CmdTask

}
