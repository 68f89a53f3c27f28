/*
 * A generic DTSP API response envelope holds version, app and request ids, a result code, an
 * optional message and an optional typed payload.
 */
package com.evberex.lion.dtsp.data.model

import kotlinx.serialization.Serializable
import serializers.DTSPApiResultSerializer

/**
 * A custom serializer handles encoding instead of the generated one.
 */
@Serializable(with = DTSPApiResultSerializer::class)
data class DTSPApiResult<T>(
    val version: String,
    val appId: String,
    val requestId: String,
    val resultCode: String,
    val resultMessage: String? = null,
    val data: T?,
)
