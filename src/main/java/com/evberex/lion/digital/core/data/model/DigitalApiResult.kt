/*
 * Generic serializable wrapper with a required code string, plus msg and a body of type T that
 * default to null.
 */
package com.evberex.lion.digital.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DigitalApiResult<T>(
    val code: String, val msg: String? = null, val body: T? = null
)
