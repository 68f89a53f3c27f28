package com.evberex.lion.stsp

import com.evberex.lion.stsp.data.model.RemoteControlMqttResult
import kotlinx.coroutines.flow.FlowCollector

class SendIdFilterCollector(
    private val collector: FlowCollector<RemoteControlMqttResult>,
    private val client: STSPControlClient,
) : FlowCollector<RemoteControlMqttResult> {
    override suspend fun emit(value: RemoteControlMqttResult) {
        // Compares against the queue head only. A null sendId passes only when the queue is empty.
        if (value.sendId?.toString() == client.seqQueue.peek()) {
            collector.emit(value)
        }
    }
}
