/*
 * Adapts a flow of pairs carrying MqttMessage into a flow of RemoteControlMqttResult. It does so
 * by collecting the upstream through an MqttPayloadDecoder bound to the downstream collector, so
 * each collect call starts a fresh upstream collection.
 */
package com.evberex.lion.stsp

import com.evberex.lion.stsp.data.model.RemoteControlMqttResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.eclipse.paho.client.mqttv3.MqttMessage

internal class MqttPayloadFlowWrapper(
    private val upstream: Flow<Pair<*, MqttMessage>>
) : Flow<RemoteControlMqttResult> {
    override suspend fun collect(collector: FlowCollector<RemoteControlMqttResult>) {
        upstream.collect(
            MqttPayloadDecoder(
                collector = collector
            )
        )
    }
}
