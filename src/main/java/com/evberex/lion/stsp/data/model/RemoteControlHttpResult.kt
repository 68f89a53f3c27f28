/*
 * Serializable result of a sent command, with its ids, status, timing and failure reason; every
 * field is nullable.
 */
package com.evberex.lion.stsp.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RemoteControlHttpResult(
    val sendId: String?,
    val status: String?,
    val sendTime: String?,
    val sendTimeStamp: Long?,
    val responseTimeStamp: Long?,
    val cmdCode: Long?,
    val cmdName: String?,
    val failedReason: String? = null
) : StspDataModel {

    /**
     * It is left empty so that companion extensions can be declared elsewhere.
     */
    companion object
}
