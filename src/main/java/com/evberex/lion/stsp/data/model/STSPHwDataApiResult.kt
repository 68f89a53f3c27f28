/*
 * Generic serializable response envelope carrying an optional T body; absent keys decode as code
 * -1 or null.
 */
package com.evberex.lion.stsp.data.model

import kotlinx.serialization.Serializable

@Serializable
data class STSPHwDataApiResult<T>(
    val code: Int = -1,
    val msg: String? = null,
    val body: T? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null,
) {
    companion object
}
