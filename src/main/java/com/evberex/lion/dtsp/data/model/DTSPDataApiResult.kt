/*
 * A DTSP result keeps its payload as a plain string, and the message and data default to null.
 */
package com.evberex.lion.dtsp.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DTSPDataApiResult(
    val resultCode: String,
    val resultMessage: String? = null,
    val data: String? = null
) {

}
