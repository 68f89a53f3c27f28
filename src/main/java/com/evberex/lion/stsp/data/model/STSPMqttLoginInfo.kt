/*
 * Serializable MQTT credentials: username, password and client id.
 */
package com.evberex.lion.stsp.data.model

import kotlinx.serialization.Serializable

@Serializable
data class STSPMqttLoginInfo(
    val username: String,
    val password: String,
    val clientid: String
)
