/*
 * Serializable local MQTT login, topic list and client id; each field defaults to empty, so keys
 * missing from input still decode.
 */
package com.evberex.lion.ntsp.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NTSPLocalMqttInfo(
    val username: String = "",
    val password: String = "",
    val topics: List<String> = emptyList(),
    val clientId: String = ""
)
