/*
 * Serializable MQTT username, password and topic names, encoded and decoded with
 * kotlinx.serialization.
 */
package com.evberex.lion.ntsp.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NTSPMqttInfo(
    val username: String,
    val password: String,
    val topics: List<String>
) {
    companion object
}
