/*
 * Immutable record of one vehicle: VIN, model, status, owner, Bluetooth MAC.
 */
package com.evberex.lion.digital.core.database.entity

data class VehicleEntity(
    val uid: Long,
    val vin: String,
    val status: Int,
    val vehicleModel: String,
    val userId: String,
    val bluetoothMac: String,
)
