/*
 * Models an MQTT message body for kotlinx.serialization; every field defaults to null, so JSON
 * that lacks any of these keys still decodes.
 */
package com.evberex.lion.ntsp.data.model

import kotlinx.serialization.Serializable

/**
 * MQTT消息内容
 */
@Serializable
data class NTSPMqttMessageBody(
    val seq: String? = null,
    val result: String? = null,
    val resultTime: String? = null,
    val hasAsy: String? = null,
    val reason: List<ReasonBean>? = null,
) {
    companion object {

    }
}
