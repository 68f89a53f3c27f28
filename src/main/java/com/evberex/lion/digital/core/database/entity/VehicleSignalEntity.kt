/*
 * One named signal value per VIN; uid defaults to null, signalValueType to 0.
 */
package com.evberex.lion.digital.core.database.entity

data class VehicleSignalEntity(
    var uid: Long?=null,
    val vin: String,
    val signalName: String,
    val signalValue: String,
    val channel: Int,
    val modDate: Long,
    val signalValueType: Int=0
)
