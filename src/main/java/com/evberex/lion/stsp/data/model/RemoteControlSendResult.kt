/*
 * No field has a default, so decoding needs all three keys; only sendId may be null.
 */
package com.evberex.lion.stsp.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RemoteControlSendResult(
    val sendId: String?,
    val isSupplement: String,
    val isAuth: String
) : StspDataModel
