/*
 * Serializable MQTT message; aps and content default to null, so input lacking either field still
 * decodes.
 */
package com.evberex.lion.ntsp.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NTSPMqttMessage(
    val aps: NTSPMqttAps? = null,
    val content: NTSPMqttMessageContent? = null
) {
    companion object
}
