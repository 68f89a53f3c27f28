package com.evberex.lion.sdk

import androidx.lifecycle.LiveData
import com.evberex.lion.digital.core.tsp.CmdTask

interface TspCommandManager {

    /**
     * 添加指令执行状态监听
     */
    fun addListener(cmdTaskListener: CmdTaskListener)

    /**
     * 删除监听
     */
    fun removeListener(cmdTaskListener: CmdTaskListener)

    /**
     * 发送指令
     */
    fun publish(action: Int, cmdTask: CmdTask, cmdTaskListener: CmdTaskListener? = null)

    /**
     * The vehicle's realtime signals as one JSON object (signal name to value).
     */
    fun getLiveState(): LiveData<String>

    fun startVehicleStateLoop(delaySeconds: Int)

}
