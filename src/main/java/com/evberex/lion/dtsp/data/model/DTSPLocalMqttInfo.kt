/*
 * Serializable local MQTT settings; a missing field decodes to an empty string or an empty list
 * because every field has a default.
 */
package com.evberex.lion.dtsp.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DTSPLocalMqttInfo(
    val username: String = "",
    val password: String = "",
    val topics: List<String> = emptyList(),
    val clientId: String = ""
)
