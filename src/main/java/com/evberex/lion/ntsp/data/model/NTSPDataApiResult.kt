/*
 * Like NTSPApiResult, but the body stays an untyped JsonElement, and msg and body default to null.
 */
package com.evberex.lion.ntsp.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class NTSPDataApiResult(
    val code: String,
    val msg: String? = null,
    val body: JsonElement? = null,
)
