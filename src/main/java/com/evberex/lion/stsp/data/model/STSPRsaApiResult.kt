/*
 * Wraps an API response with a body of any type; every field defaults to null, and
 * STSPRsaApiResultSerializer does its serialization.
 */
package com.evberex.lion.stsp.data.model

import kotlinx.serialization.Serializable

@Serializable(with = STSPRsaApiResultSerializer::class)
data class STSPRsaApiResult<T>(
    val timestamp: String? = null,
    val apiCode: String? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null,
    val extMessage: String? = null,
    val status: String? = null,
    val body: T? = null,
)
