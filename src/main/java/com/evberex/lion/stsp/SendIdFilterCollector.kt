/*
 * Lets through only the MQTT control results whose sendId matches the head of the client's
 * sequence queue; the queue is only peeked and never changed here.
 */
package com.evberex.lion.stsp

import com.evberex.lion.stsp.data.model.RemoteControlMqttResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SendIdFilterCollector(
    private val upstream: Flow<RemoteControlMqttResult>,
    private val client: STSPControlClient
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(SendIdFilter(collector, client))
    }

    class SendIdFilter(
        private val collector: FlowCollector<RemoteControlMqttResult>,
        private val client: STSPControlClient,
    ) : FlowCollector<RemoteControlMqttResult> {
        override suspend fun emit(value: RemoteControlMqttResult) {
            // sendId is compared as a string; a null sendId gives null, which matches only when
            // the queue is empty and peek returns null.
            if (value.sendId?.toString() == client.seqQueue.peek()) {
                collector.emit(value)
            }
        }
    }
}
