/*
 * Serializable holder for one code string, which decoding requires because it has no default.
 */
package com.evberex.lion.dtsp.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DTSPMqttMessageReason(
    val code: String,
)
