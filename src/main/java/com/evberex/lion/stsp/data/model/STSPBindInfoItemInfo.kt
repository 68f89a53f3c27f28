/*
 * Holds one vehicle binding record for kotlinx serialization; vin and userType must be present,
 * while every other field defaults to null.
 */
package com.evberex.lion.stsp.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Optional keys missing from the input decode as null, and the JSON key btversion fills btVersion.
 */
@Serializable
data class STSPBindInfoItemInfo(
    val bindNo: String? = null,
    val authCode: String? = null,
    val vin: String,
    val licenseNo: String? = null,
    val learnStatus: String? = null,
    val userType: String,
    val source: String? = null,
    val simAuthStatus: String? = null,
    val macAddress: List<String>? = null,
    @SerialName("btversion")
    val btVersion: String? = null
)
