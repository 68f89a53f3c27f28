/*
 * Serializable alert, from and to fields; each is nullable and stays null when its key is absent.
 */
package com.evberex.lion.ntsp.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NTSPMqttAps(
    val alert: String? = null,
    val from: String? = null,
    val to: List<String>? = null
)
