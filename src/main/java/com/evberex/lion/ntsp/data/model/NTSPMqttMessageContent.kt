/*
 * Models an MQTT message envelope; every field defaults to null, so absent keys still decode, and
 * data stays a raw JsonObject whose shape this class does not fix.
 */
package com.evberex.lion.ntsp.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * MQTT消息内容
 */
@Serializable
data class NTSPMqttMessageContent(
    val vin: String? = null,
    val type: Int? = null,
    val serviceType: String? = null,
    val msgId: String? = null,
    val data: JsonObject? = null,
) {
    companion object {

    }
}
