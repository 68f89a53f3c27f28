/*
 * Parses a raw MQTT payload string into an NtspEvent. map casts its input to String and delegates
 * to toResponse. A message without a data object becomes UnknownMessage. Service type "5A02"
 * passes the data through unchanged as an Event. Any other message has its data decoded as
 * NTSPMqttMessageBody, and the body's result code selects the event.
 */
package com.evberex.lion.ntsp.mapper

import com.evberex.lion.digital.core.Mapper
import com.evberex.lion.digital.core.basicJson
import com.evberex.lion.ntsp.NtspEvent
import com.evberex.lion.ntsp.data.model.NTSPMqttMessage
import com.evberex.lion.ntsp.data.model.NTSPMqttMessageBody
import com.evberex.lion.ntsp.data.model.NTSPMqttMessageContent
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

class MqttMessageMapper : Mapper<Any?, Any?> {
    override fun map(source: Any?): Any? = toResponse(source as String)

    fun toResponse(body: String): Result<NtspEvent> {
        // runCatching turns malformed JSON, or data that does not fit NTSPMqttMessageBody, into
        // Result.failure instead of a thrown exception.
        return runCatching {
            val mqttMessage = basicJson().decodeFromString<NTSPMqttMessage>(body)
            val content: NTSPMqttMessageContent? = mqttMessage.content
            val msgBody: JsonObject? = content?.data
            // An absent content or vin becomes an empty string.
            val vin: String = mqttMessage.content?.vin ?: ""
            val event: NtspEvent = when {
                msgBody == null -> NtspEvent.UnknownMessage("", body)
                mqttMessage.content?.serviceType == "5A02" -> NtspEvent.Event("", vin, msgBody)
                else -> {
                    val mqttBody = basicJson().decodeFromJsonElement<NTSPMqttMessageBody>(msgBody)
                    val result = mqttBody.result
                    // Results "1", "3", "4" and "6" give Failure with the first reason's code and
                    // errMsg, or empty strings when there is no reason. Results "2" and "5" give
                    // Success. Any other value, null included, gives UnknownMessage with the raw
                    // body.
                    when (result) {
                        "1" -> NtspEvent.Failure(mqttBody.seq ?: "", mqttBody.reason?.firstOrNull()?.code ?: "", mqttBody.reason?.firstOrNull()?.errMsg ?: "" )
                        "2" -> {
                            // When hasAsy is exactly "1", result "2" yields only FirstAsyncSuccess
                            // with seq. Any other hasAsy value, null included, yields Success.
                            if ("1" == mqttBody.hasAsy) {
                                NtspEvent.FirstAsyncSuccess(mqttBody.seq ?: "")
                            } else {
                                // A resultTime that is absent or not numeric, for example "abc",
                                // falls back to the current clock time.
                                NtspEvent.Success(mqttBody.seq ?: "", mqttMessage.content?.vin ?: "", mqttBody.resultTime?.toLongOrNull() ?: System.currentTimeMillis())
                            }
                        }
                        "3" -> NtspEvent.Failure(mqttBody.seq ?: "", mqttBody.reason?.firstOrNull()?.code ?: "", mqttBody.reason?.firstOrNull()?.errMsg ?: "" )
                        "4" -> NtspEvent.Failure(mqttBody.seq ?: "", mqttBody.reason?.firstOrNull()?.code ?: "", mqttBody.reason?.firstOrNull()?.errMsg ?: "" )
                        "5" -> NtspEvent.Success(mqttBody.seq ?: "", mqttMessage.content?.vin ?: "", mqttBody.resultTime?.toLongOrNull() ?: System.currentTimeMillis())
                        "6" -> NtspEvent.Failure(mqttBody.seq ?: "", mqttBody.reason?.firstOrNull()?.code ?: "", mqttBody.reason?.firstOrNull()?.errMsg ?: "" )
                        else -> NtspEvent.UnknownMessage(mqttBody.seq ?: "", body)
                    }
                }
            }
            // An unmatched result still yields a successful Result; only exceptions produce a
            // failed one.
            event
        }
    }

}
