/*
 * Message envelope with an optional request id and version, and content stored under the
 * serialized key data.
 */
package com.evberex.lion.dtsp.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DTSPMqttMessage(
    val requestId: String? = null,
    val version: String? = null,
    @SerialName("data")
    val content: DTSPMqttMessageContent
)
