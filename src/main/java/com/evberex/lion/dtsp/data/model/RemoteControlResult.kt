/*
 * Serializable result carrying only a seq string, which decoding requires because it has no
 * default.
 */
package com.evberex.lion.dtsp.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RemoteControlResult(
    val seq: String
)
