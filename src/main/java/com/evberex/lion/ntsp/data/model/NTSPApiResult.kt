/*
 * Serializable response envelope whose message and typed body default to null when absent.
 */
package com.evberex.lion.ntsp.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NTSPApiResult<T>(
    val code: String,
    val msg: String? = null,
    val body: T? = null,
)
