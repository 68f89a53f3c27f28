/*
 * Handles each result of a control-result fetch: failures are logged, and successful bodies are
 * decoded and forwarded as vehicle state events. In both cases another handler message is
 * scheduled while the sequence queue head is non-empty, and then Unit is passed downstream.
 */
package com.evberex.lion.stsp

import com.evberex.lion.digital.core.basicJson
import com.evberex.lion.stsp.data.model.RemoteControlHttpResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class FetchResultCollector(
    private val collector: FlowCollector<Unit>,
    private val client: STSPControlClient,
) : FlowCollector<Result<String>> {
    override suspend fun emit(value: Result<String>) {

        // also returns the exception itself, so the run branch below only runs on success.
        value.exceptionOrNull()?.also {
            Timber.tag(client.logTag).e(it, "fetchSTSPVehicleControlResult failure")
            // Message what=300 is posted 8000 ms ahead when MQTT is connected and 3000 ms ahead
            // when it is not; nothing is posted when the queue is empty or its head is empty.
            if (!client.seqQueue.peek().isNullOrEmpty()) {
                if (client.mqttConnectState.value) {
                    client.androidCallbackHandler.sendEmptyMessageDelayed(300, 8000)
                } else {
                    client.androidCallbackHandler.sendEmptyMessageDelayed(300, 3000)
                }
            }
        } ?: run {
            value.getOrThrow().also {
                Timber.tag(client.logTag).d("fetchSTSPVehicleControlResult success")
            }.runCatching {
                basicJson().decodeFromString<RemoteControlHttpResult>(RemoteControlHttpResult.serializer(), this)
            }.onSuccess {
                // Results with status CMD_PROCESSING are withheld from listeners.
                if (it.status != "CMD_PROCESSING") {
                    client.vehicleStateEvents.emit(it)
                }
            }.onFailure {
                Timber.tag(client.logTag).e(it)
            }
            if (!client.seqQueue.peek().isNullOrEmpty()) {
                if (client.mqttConnectState.value) {
                    client.androidCallbackHandler.sendEmptyMessageDelayed(300, 8000)
                } else {
                    client.androidCallbackHandler.sendEmptyMessageDelayed(300, 3000)
                }
            }
        }
        // Unit follows every result, whether it succeeded or failed.
        collector.emit(Unit)
    }
}
