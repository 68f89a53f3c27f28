package com.evberex.lion

import com.evberex.lion.digital.core.data.model.CmdTaskConfig
import com.evberex.lion.digital.core.tsp.CmdTask
import com.evberex.lion.digital.core.tsp.TSPControlClient
import com.evberex.lion.digital.core.tsp.TSPDataClient
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** A platform client that does nothing: tests put it where Koin asks for the platforms they don't drive. */
class IdlePlatform : TSPControlClient, TSPDataClient {
    override val mqttConnectState = MutableStateFlow(false)
    override val taskExecuteProgressFlow = MutableSharedFlow<Triple<String, String, CmdTask>>()
    override val mqttMessageArrived = MutableSharedFlow<Pair<String, String>>()
    override val mqttEventMessageFlow = MutableSharedFlow<String>()
    override fun startVehicleStateLoop(intervalSeconds: Int) {}
    override fun stopVehicleStateLoop() {}
    override fun publish(task: CmdTask) {}
    override fun setControlConfig(config: CmdTaskConfig) {}
}
