package com.evberex.lion.digital.core.tsp

/**
 * 远程指令的业务层定义。
 *
 * 每个子类对应一类 TSP 控车指令。
 */
interface CmdTask {

    /**
     * 开关语义值的约定：
     *
     * | 值 | 含义 |
     * | -1 | 空（未设置 / 未操作） |
     * |  0 | 关 |
     * |  1 | 开 |
     *
     * 用到 [CmdSwitch] 注解的字段就是上面这套语义。
     */
    companion object {
        /** 空（未设置 / 未操作）。*/
        const val SWITCH_NONE = -1

        /** 关 / 取消 */
        const val SWITCH_OFF = 0

        /** 开 / 正常 */
        const val SWITCH_ON = 1
    }

    /**
     * 标注某个数值字段为"开关语义字段"，约定：
     *  - [SWITCH_NONE] = -1：空（未设置 / 未操作）
     *  - [SWITCH_OFF]   = 0：关 / 取消
     *  - [SWITCH_ON]    = 1：开 / 正常
     *
     * Retention 为 RUNTIME，运行时可通过反射读取。
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class CmdSwitch

    data class ChargeStartStopControl(
        /** 1=开始充电, 0=结束充电 */
        @CmdSwitch val state: Int
    ) : CmdTask

    data class BleLeftFrontDoor(
        /** 1=左前门开门, 0=左前门关门 */
        @CmdSwitch val state: Int
    ) : CmdTask

    data class ChargeAppointControl @JvmOverloads constructor(
        /** 1=启动预约充电, 0=取消预约充电 */
        @CmdSwitch val state: Int,
        /** 默认为 0。 */
        val tag: Int = 0,
        /** 预约时段列表，默认为 null。 */
        val planList: List<ChargeAppointItem>? = null
    ) : CmdTask

    data class BleRkeAction(
        /** RKE 功能id */
        val functionId: Int,
        /** RKE 指令动作 */
        val actionId: Int
    ) : CmdTask

    data class BleStopRkeAction(
        /** RKE 功能id */
        val functionId: Int,
        /** RKE 指令动作 */
        val actionId: Int
    ) : CmdTask

    /**
     * With no argument the list holds a single id, so a default instance asks for one status item.
     */
    data class BleVehicleStatus(
        /** 车辆状态功能id 列表，默认为 36865。 */
        val functionIds: List<Int> = listOf(36865)
    ) : CmdTask

    data class CabOverheatProtectionMode(
        val switch: Int,
        val temp: String? = null
    ) : CmdTask

    /**
     * A plain data class would compare payload by array reference, so two commands with the same
     * bytes would not be equal; equals and hashCode are overridden to compare contents.
     */
    data class BleContinueRkeAction @JvmOverloads constructor(
        val functionId: Int,
        val actionId: Int,
        val payload: ByteArray = ByteArray(0)
    ) : CmdTask {

        // 数组按内容比较
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as BleContinueRkeAction

            if (functionId != other.functionId) return false
            if (actionId != other.actionId) return false
            if (!payload.contentEquals(other.payload)) return false

            return true
        }

        /**
         * Must stay in step with equals: a field added to the constructor needs a line here and a
         * check there. Example: functionId 1, actionId 2 and an empty payload (content hash 1)
         * give (31*1+2)*31+1 = 1024.
         */
        override fun hashCode(): Int {
            var result = functionId
            result = 31 * result + actionId
            result = 31 * result + payload.contentHashCode()
            return result
        }
    }

    data class BleWakeUp(
        /** 默认为 1 */
        val state: Int = 1
    ) : CmdTask

    data class BleVehicleStatusEnable(
        val state: Int
    ) : CmdTask

    data class ChargingFlapControl(
        /** 1=开启充电口盖, 0=关闭充电口盖 */
        @CmdSwitch val state: Int
    ) : CmdTask

    data class ChargingGunControl(
        @CmdSwitch val state: Int
    ) : CmdTask

    data class ChargeDepthControl(
        val depth: Int
    ) : CmdTask

    data class CampingMode(
        @CmdSwitch val state: Int
    ) : CmdTask

    data class BatteryPackHeat @JvmOverloads constructor(
        /** 1=开启, 0=关闭 */
        @CmdSwitch val state: Int,
        val startTime: Int? = null
    ) : CmdTask

}
