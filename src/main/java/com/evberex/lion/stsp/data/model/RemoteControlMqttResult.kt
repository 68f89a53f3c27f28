/*
 * Serializable data model holding a send identifier plus optional details of a command's outcome.
 */
package com.evberex.lion.stsp.data.model

import kotlinx.serialization.Serializable

/**
 * Only sendId lacks a default, so decoded input must contain it, even as null.
 */
@Serializable
data class RemoteControlMqttResult(
    val sendId: Long?,
    val vin: String? = null,
    val code: String? = null,
    val cmdCode: String? = null,
    val filedReason: String? = null,
    val message : String? = null,
    val time : Long? = null
) : StspDataModel
