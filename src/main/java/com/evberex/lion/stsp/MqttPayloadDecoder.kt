/*
 * Converts each incoming MQTT message into a RemoteControlMqttResult and forwards it to the
 * wrapped collector. The payload bytes are read as UTF-8, the body string is pulled from the JSON
 * object, and that string is decoded with the shared JSON configuration.
 */
package com.evberex.lion.stsp

import com.evberex.lion.digital.core.basicJson
import com.evberex.lion.stsp.data.model.RemoteControlMqttResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.json.JSONObject

internal class MqttPayloadDecoder(
    private val collector: FlowCollector<RemoteControlMqttResult>
) : FlowCollector<Pair<*, MqttMessage>> {
    override suspend fun emit(value: Pair<*, MqttMessage>) {
        // Only the message half of the pair is used; the first element is ignored.
        val mqttMessage = value.component2()
        val payload = mqttMessage.payload.toString(Charsets.UTF_8)
        // Parse the JSON payload; a payload that is not a JSON object is skipped.
        val jsonPayload = runCatching { JSONObject(payload).optString("body") }.getOrNull() ?: return
        // A missing body makes optString return an empty string, which fails decoding; that
        // failure, like any other, yields RemoteControlMqttResult(0L) instead of dropping the
        // message.
        val responseMessage = runCatching {
            basicJson().decodeFromString<RemoteControlMqttResult>(jsonPayload)
        }.getOrNull() ?: RemoteControlMqttResult(0L)

        collector.emit(
            responseMessage
        )
    }
}
