/*
 * Serializable shared-link check result: required link state, four optional fields that default to
 * null.
 */
package com.evberex.lion.digital.core.carkey

import kotlinx.serialization.Serializable

@Serializable
data class SharedLinkValidCheckResult(
    val linkState: String,
    val outsideCode: String?=null,
    val nickname: String?=null,
    val vin: String?=null,
    val ownerId: String?=null
)
