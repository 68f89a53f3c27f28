/*
 * Payload with required seq, result, vin, time and codeList; codeMsg and num default to null when
 * absent.
 */
package com.evberex.lion.dtsp.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DTSPMqttMessageContent(
    val seq: String,
    val result: Int,
    val codeMsg: String? = null,
    val vin: String,
    val num: Int? = null,
    val time: String,
    val codeList: List<DTSPMqttMessageReason>
)
