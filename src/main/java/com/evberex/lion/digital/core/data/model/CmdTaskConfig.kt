/*
 * Serializable model carrying one required pcode string; decoding fails when that field is absent.
 */
package com.evberex.lion.digital.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CmdTaskConfig(
    val pcode: String,
)
