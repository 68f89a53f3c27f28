/*
 * Defines the closed set of vehicle commands as variants of one sealed interface, so a `when` over
 * CmdTask can be exhaustive without an else branch. Each data class carries the parameters of one
 * command, and data objects stand for commands that take none. Nullable fields with null defaults
 * let a caller set only the parameters it needs, and @JvmOverloads gives Java callers constructors
 * that omit trailing defaulted arguments. The CmdSwitch marker is kept at runtime, so reflection
 * can pick out the on/off parameters of a command. Aside from BleContinueRkeAction, equality,
 * hashing and copying come from the generated data-class code.
 */
package com.evberex.lion.digital.core.tsp

sealed interface CmdTask {

    @Retention(AnnotationRetention.RUNTIME)
    annotation class CmdSwitch

    /**
     * Shared switch values, readable from Java as static constants because they are const vals in
     * the companion object.
     */
    companion object {
        /**
         * Lies outside the 1 = on and 0 = off convention that the state comments in this file use.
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

    data class AppointmentTravel @JvmOverloads constructor(
        @CmdSwitch val state: Int,
        val airType: String? = null,
        val planList: List<TravelAppointItem>? = null
    ) : CmdTask

    /**
     * cycle defaults to an empty list rather than null, so code reading it can iterate without a
     * null check.
     */
    data class BatteryAppointmentControl @JvmOverloads constructor(
        @CmdSwitch val state: Int,
        val startTime: Int? = null, // 充电起始时间
        val cycle: List<Int> = listOf()
    ) : CmdTask

    /**
     * A data object is a singleton whose generated toString prints just its name; the command has
     * no parameters.
     */
    data object BackLockControl : CmdTask

    data class ChargeStartStopControl(
        /** 1=开始充电, 0=结束充电 */
        @CmdSwitch val state: Int
    ) : CmdTask

    data class BleLeftFrontDoor(
        /** 1=左前门开门, 0=左前门关门 */
        @CmdSwitch val state: Int
    ) : CmdTask

    /**
     * Omitting both optional arguments gives tag 0 and no plan list.
     */
    data class ChargeAppointControl @JvmOverloads constructor(
        /** 1=启动预约充电, 0=取消预约充电 */
        @CmdSwitch val state: Int,
        /** 默认为 0。 */
        val tag: Int = 0,
        /** 预约时段列表，默认为 null。 */
        val planList: List<ChargeAppointItem>? = null
    ) : CmdTask

    /**
     * Has the same fields as BleStopRkeAction, but the generated equals also compares the class,
     * so instances of the two types with equal ids are never equal.
     */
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
     * Calling the constructor with no argument gives a one-element list, not an empty one.
     */
    data class BleVehicleStatus(
        /** 车辆状态功能id 列表，默认为 36865。 */
        val functionIds: List<Int> = listOf(36865)
    ) : CmdTask

    /**
     * Unlike most on/off fields here, switch carries no CmdSwitch marker, so reflection that looks
     * for that marker will not see it.
     */
    data class CabOverheatProtectionMode(
        val switch: Int,
        val temp: String? = null
    ) : CmdTask

    /**
     * Holds a ByteArray, whose own equals compares references, so equals and hashCode are written
     * by hand below to compare contents; two instances built with the default empty payload are
     * therefore equal even though each gets its own array.
     */
    data class BleContinueRkeAction @JvmOverloads constructor(
        val functionId: Int,
        val actionId: Int,
        val payload: ByteArray = ByteArray(0)
    ) : CmdTask {

        // 数组按内容比较
        override fun equals(other: Any?): Boolean {
            // Same reference: equal without checking fields.
            if (this === other) return true
            // A null other gives a null class here, so null is never equal; an object of any other
            // class is rejected too.
            if (javaClass != other?.javaClass) return false

            // The class check above does not smart-cast, so this explicit cast lets the fields of
            // other be read.
            other as BleContinueRkeAction

            if (functionId != other.functionId) return false
            if (actionId != other.actionId) return false
            // contentEquals compares length and each byte, so two separate arrays holding the same
            // bytes pass.
            if (!payload.contentEquals(other.payload)) return false

            return true
        }

        /**
         * Uses the same three fields as equals, so equal objects get equal hashes; for example,
         * functionId 1, actionId 2 and an empty payload (content hash 1) give 1, then 31 * 1 + 2 =
         * 33, then 31 * 33 + 1 = 1024.
         */
        override fun hashCode(): Int {
            var result = functionId
            result = 31 * result + actionId
            result = 31 * result + payload.contentHashCode()
            return result
        }
    }

    /**
     * Constructing it with no argument gives state 1.
     */
    data class BleWakeUp(
        /** 默认为 1 */
        val state: Int = 1
    ) : CmdTask

    /**
     * state has no default and no CmdSwitch marker.
     */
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

    /**
     * depth is stored as given; no range is checked here.
     */
    data class ChargeDepthControl(
        val depth: Int
    ) : CmdTask

    data class CampingMode(
        @CmdSwitch val state: Int
    ) : CmdTask

    /**
     * startTime may be left null when only the switch matters.
     */
    data class BatteryPackHeat @JvmOverloads constructor(
        /** 1=开启, 0=关闭 */
        @CmdSwitch val state: Int,
        val startTime: Int? = null
    ) : CmdTask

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
     * Constructing it with no argument gives state 3.
     */
    data class FindCar(
        val state: Int = 3,
    ) : CmdTask

    data object FrontTrunkControl : CmdTask
    data class GreenCabinAir(@CmdSwitch val state: Int) : CmdTask
    /**
     * The password is kept as the given String and used as-is.
     */
    data class GloveBoxControl(val password: String) : CmdTask
    data class FrontWindshieldControl(
        @CmdSwitch val state: Int,
        val time: Int? = null
    ) : CmdTask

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
     * Only taskId and controlType are required; time is a Long, unlike the Int times elsewhere in
     * this file.
     */
    data class LionOTA @JvmOverloads constructor(
        val taskId: String,
        val controlType: String,
        val reqNo: String?=null,
        val time: Long?=null
    ) : CmdTask

    /**
     * Inside CmdTask this name hides kotlin.Nothing, so an unqualified Nothing written within the
     * interface means this object; code there that needs the Kotlin bottom type must write
     * kotlin.Nothing.
     */
    data object Nothing : CmdTask
    data class Power(@CmdSwitch val state:Int) : CmdTask            //电源管理
    data class LockControl(@CmdSwitch val state:Int) : CmdTask            //车门状态控制
    /**
     * travelPeriod has a default but is followed by parameters without defaults, so a Kotlin
     * caller can leave it out only by passing list and optList by name; positional arguments would
     * fill travelPeriod first.
     */
    data class SceneInstructCtrl(                 //情景模式
        val serialNo:String?,
        val travelHour: Int,                    //出行时间描述:小时
        val travelMinute: Int,                  //出行时间描述：分钟
        val travelPeriod: String = "",               //出行时间描述：时段
        val list: List<SceneDataRequest>?,
        val optList: List<SceneDataOpt>?) : CmdTask
    /**
     * A one-line variant of the switch-plus-optional-time shape used by FrontWindshieldControl.
     */
    data class RearWindowDefrosting @JvmOverloads constructor(@CmdSwitch val state:Int,val time:Int? = null) : CmdTask //后窗除雾
    /**
     * state here carries no CmdSwitch marker.
     */
    data class LowBeamControl(val state:Int) : CmdTask //近光灯控制
    /**
     * Both temperatures are nullable but have no defaults, so callers must pass null explicitly to
     * leave them out.
     */
    data class OpenAirState(
        val state: Int,
        val mainAcTemperature: Float?,
        val viceAcTemperature: Float?
    ) : CmdTask
    /**
     * Every field is optional and every field except state is a String, so a no-argument
     * constructor exists for Java as well.
     */
    data class RefrigeratorControl @JvmOverloads constructor(val state:Int? = null, val temperature:String? = null, val time:String? = null, val uvDisinfection:String? = null) : CmdTask
    data class NapMode(@CmdSwitch val state:Int) : CmdTask
    /**
     * temperature has no default, so it must be passed even when it is null.
     */
    data class PetMode(@CmdSwitch val state:Int, val temperature: String?) : CmdTask
    data class OTAUpgrade(val taskId:String) : CmdTask
    /**
     * planList defaults to an empty list, so the Java overload taking only taskId yields an empty
     * plan.
     */
    data class OTAUpgradePlan @JvmOverloads constructor(val taskId:String, val planList:List<Long> = emptyList()) : CmdTask

    /**座椅控制
     */
    data class SeatControl @JvmOverloads constructor(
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
     * Parameterless command held as a single shared instance.
     */
    data object VehicleTempStart : CmdTask

    /**
     * Parameterless like VehicleTempStart, but a separate object, so the two never compare equal.
     */
    data object VehicleStartControl : CmdTask

    data class Voltage(@CmdSwitch val state: Int) : CmdTask

    /**
     * mode is required next to the switch, so neither argument can be left out.
     */
    data class WelcomeLightControl(@CmdSwitch val state: Int, val mode: Int) : CmdTask
}
