/*
 * Bundles user name, password and topic name as one serializable value, all three required.
 */
package com.evberex.lion.dtsp.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MqttLoginInfo(
    val userName: String,
    val password: String,
    val topicName: String,
)
