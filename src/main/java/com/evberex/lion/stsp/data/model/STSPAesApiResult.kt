/*
 * Wraps an API result with status, error fields and a typed body, all nullable with null defaults,
 * encoded through AesApiResultSerializer.
 */
package com.evberex.lion.stsp.data.model

import kotlinx.serialization.Serializable

@Serializable(with = AesApiResultSerializer::class)
public data class STSPAesApiResult<T>(
    val timestamp: String? = null,
    val apiCode: String? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null,
    val extMessage: String? = null,
    val status: String? = null,
    val body: T? = null
)
