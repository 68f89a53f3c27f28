package com.evberex.lion.digital.core.tsp

public sealed interface CmdTask {
    /**
     * 车辆待机
     */
    public data class VehicleStandby @JvmOverloads constructor(
        /** 状态 */
        val state: Int,
        /** 标记 */
        val tag: Int = 0,
        /** 指定车钥匙标识 */
        val keyId: String? = null,
        /** 空调类型 */
        val airType: Int? = null,
        /** 空调开关状态 */
        val airState: Int? = null,
        /** 温度 */
        val temperature: String? = null,
        /** 时间 */
        val time: Int? = null,
        // 前车窗加热状态
        val fWinHeatingState: Int? = null,
        // 后车窗加热状态
        val rWinHeatingState: Int? = null,
        // 主驾座椅加热状态
        val dSeatHeatingState: Int? = null,
        // 副驾座椅加热状态
        val pSeatHeatingState: Int? = null,
        // 主驾座椅通风状态
        val dSeatVentilateState: Int? = null,
        // 副驾座椅通风状态
        val pSeatVentilateState: Int? = null,
        // 第二排左座椅通风状态
        val lSeatVentilateState2: Int? = null,
        // 第二排中座椅通风状态
        val mSeatVentilateState2: Int? = null,
        // 第二排右座椅通风状态
        val rSeatVentilateState2: Int? = null,
        // 第二排左座椅加热状态
        val lSeatHeatingState2: Int? = null,
        // 第二排中座椅加热状态
        val mSeatHeatingState2: Int? = null,
        // 第二排右座椅加热状态
        val rSeatHeatingState2: Int? = null,
        // 方向盘加热开关
        val steerWheelHeatSwitch: Int? = null,
        // 方向盘加热等级
        val steerWheelHeatLevel: Int? = null
    ) : CmdTask

    // 预约车辆待机
    public data class VehicleStandbyReservation @JvmOverloads constructor(
        /** 状态 */
        val state: Int,
        /** 标记 */
        val tag: Int = 0,
        /** 指定车钥匙标识 */
        val keyId: String? = null,
        /** 空调类型 */
        val airType: Int? = null,
        /** 空调开关状态 */
        val airState: Int? = null,
        /** 温度 */
        val temperature: String? = null,
        /** 时间 */
        val time: Int? = null,
        // 前车窗加热状态
        val fWinHeatingState: Int? = null,
        // 后车窗加热状态
        val rWinHeatingState: Int? = null,
        // 主驾座椅加热状态
        val dSeatHeatingState: Int? = null,
        // 副驾座椅加热状态
        val pSeatHeatingState: Int? = null,
        // 主驾座椅通风状态
        val dSeatVentilateState: Int? = null,
        // 副驾座椅通风状态
        val pSeatVentilateState: Int? = null,
        // 第二排左座椅通风状态
        val lSeatVentilateState2: Int? = null,
        // 第二排中座椅通风状态
        val mSeatVentilateState2: Int? = null,
        // 第二排右座椅通风状态
        val rSeatVentilateState2: Int? = null,
        // 第二排左座椅加热状态
        val lSeatHeatingState2: Int? = null,
        // 第二排中座椅加热状态
        val mSeatHeatingState2: Int? = null,
        // 第二排右座椅加热状态
        val rSeatHeatingState2: Int? = null,
        // 方向盘加热开关
        val steerWheelHeatSwitch: Int? = null,
        // 方向盘加热等级
        val steerWheelHeatLevel: Int? = null,
        /** 开始时间 */
        val startTime: Int? = null,
        /** 循环日期 */
        val cycleDay: Set<Int>? = null,
    ) : CmdTask
}
