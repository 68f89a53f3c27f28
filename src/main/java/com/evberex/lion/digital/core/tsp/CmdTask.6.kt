package com.evberex.lion.digital.core.tsp

sealed interface CmdTask {
    /**
     * Runtime retention keeps this marker readable through reflection while the app runs.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class CmdSwitch

    /**
     * Inside this interface the name Nothing resolves to this object, not kotlin.Nothing.
     */
    data object Nothing : CmdTask
    data class Power(@CmdSwitch val state:Int) : CmdTask            //电源管理
    data class LockControl(@CmdSwitch val state:Int) : CmdTask            //车门状态控制
    data class SceneInstructCtrl(                 //情景模式
        val serialNo:String?,
        val travelHour: Int,                    //出行时间描述:小时
        val travelMinute: Int,                  //出行时间描述：分钟
        val travelPeriod: String = "",               //出行时间描述：时段
        val list: List<SceneDataRequest>?,
        val optList: List<SceneDataOpt>?) : CmdTask
    /**
     * JvmOverloads gives Java callers a constructor without time, which then stays null.
     */
    data class RearWindowDefrosting @JvmOverloads constructor(@CmdSwitch val state:Int,val time:Int? = null) : CmdTask //后窗除雾
    data class LowBeamControl(val state:Int) : CmdTask //近光灯控制
    data class OpenAirState(
        val state: Int,
        val mainAcTemperature: Float?,
        val viceAcTemperature: Float?
    ) : CmdTask
    data class RefrigeratorControl @JvmOverloads constructor(val state:Int? = null, val temperature:String? = null, val time:String? = null, val uvDisinfection:String? = null) : CmdTask
    data class NapMode(@CmdSwitch val state:Int) : CmdTask
    data class PetMode(@CmdSwitch val state:Int, val temperature: String?) : CmdTask
    data class OTAUpgrade(val taskId:String) : CmdTask
    /**
     * Java callers may pass only taskId; planList is then empty.
     */
    data class OTAUpgradePlan @JvmOverloads constructor(val taskId:String, val planList:List<Long> = emptyList()) : CmdTask
}
