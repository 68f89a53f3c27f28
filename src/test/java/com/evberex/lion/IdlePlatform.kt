package com.evberex.lion

import android.content.Context
import com.evberex.car_control.tbox.TBoxManager
import com.evberex.lion.sdk.ClientConfig
import com.evberex.lion.sdk.LionDigitalManager
import com.evberex.lion.digital.core.data.model.CmdTaskConfig
import com.evberex.lion.digital.core.tsp.CmdTask
import com.evberex.lion.digital.core.tsp.TSPControlClient
import com.evberex.lion.digital.core.tsp.TSPDataClient
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module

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

/**
 * Starts the SDK again with the app's brand on the NTSP [settings] (read at init), DTSP and STSP idle, and
 * keeps its command manager in TBoxManager as initLionVehicleManager does (the idle ones registered first).
 */
fun startNtspWithOthersIdle(app: Context, settings: Map<String, String>) {
    settings.forEach { (k, v) -> System.setProperty(k, v) }
    try {
        LionDigitalManager.getInstance().init(app, ClientConfig.Builder().setBrand("YOUR_BRAND_ID").build())
    } finally {
        settings.keys.forEach { System.clearProperty(it) }
    }
    val idle = IdlePlatform()
    loadKoinModules(module {
        listOf("dtsp", "stsp").forEach {
            single<TSPControlClient>(named("${it}_control_client")) { idle }
            single<TSPDataClient>(named("${it}_data_client")) { idle }
        }
    })
    TBoxManager::class.java.getDeclaredField("remoteControlManager").apply { isAccessible = true }
        .set(null, LionDigitalManager.getInstance().getTspCommandManager())
}
