/*
 * Immutable data holder keyed by vin; every other field defaults to empty, and ownerFlag defaults
 * to true.
 */
package com.evberex.lion.digital.core

data class LionVehicleInfo @JvmOverloads constructor(
    val vin: String,
    val macAddress: String = "",
    val tspPlatform: String = "",
    val dkPlatform: String = "",
    val ownerFlag: Boolean = true,
    val userIdPlatform: String = "",
)
