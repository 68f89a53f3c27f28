/*
 * Serializable MQTT credentials, topics and client id; missing keys decode as empty values.
 */
package com.evberex.lion.stsp.data.model

import kotlinx.serialization.Serializable

@Serializable
data class STSPLocalMqttInfo(
    val username: String = "",
    val password: String = "",
    val topics: List<String> = emptyList(),
    val clientId: String = "",
) {
    companion object
}
