/*
 * Holds one car key's identity, vehicle, status, protocol, validity timestamps and paired device
 * details as an immutable value that kotlinx.serialization can encode and decode.
 */
package com.evberex.lion.digital.core.carkey

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent from decoded input and take those values, while fields
 * without defaults, such as keyId, vin and both timestamps, must be present; CarKeyProtocol must
 * itself be serializable.
 */
@Serializable
data class CarKeyInfo(
    val keyId: String,
    val vin: String,
    val title: String,
    val subtitle: String,
    val keyStatus: Int,
    val protocol: CarKeyProtocol,
    val modeCode: String = "",
    val deviceType: Int,
    val createTimestamp: Long,
    val expiredTimestamp: Long,
    val userId: String = "",
    val localKey: Boolean = false,
    val deviceOemCode: String = "",
    val deviceModelCode: String = "",
    val deviceModelName: String = "",
    val deviceVendorName: String = "",
    val deviceVendorShortName: String = "",
    val deviceSpreadName: String = "",
    val supportWakeup: Boolean = false,
    val wakeupSwitch: Boolean = false
)
