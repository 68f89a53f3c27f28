package com.evberex.lion.digital.core.tsp

import com.evberex.lion.digital.core.callback.OnResultCallback
import com.evberex.lion.digital.core.data.model.CmdTaskConfig
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * TSP 控车客户端
 */
interface TSPControlClient {
    /** MQTT 连接状态 */
    val mqttConnectState: StateFlow<Boolean>

    /** 主动请求车态一次，默认不做任何处理 */
    fun refreshVehicleStateImmediately(callback: OnResultCallback<Boolean>) { }

    /** 开始车态轮询 */
    fun startVehicleStateLoop(delaySeconds: Int)

    /** 停止车态轮询 */
    fun stopVehicleStateLoop()

    /** 下发控车指令 */
    fun publish(task: CmdTask)

    /** 任务下发后的执行进度 */
    val taskExecuteProgressFlow: SharedFlow<Triple<String, String, CmdTask>>

    /** MQTT 收到的所有消息推送 */
    val mqttMessageArrived: SharedFlow<Pair<String, String>>

    /** 事件/状态消息推送 */
    val mqttEventMessageFlow: SharedFlow<String>

    /**
     * 配置控车参数。
     */
    fun setControlConfig(config: CmdTaskConfig)
}
