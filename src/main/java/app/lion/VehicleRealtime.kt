/*
 * Holds one named key and value for a vehicle, plus a channel and modeDate.
 */
package app.lion

data class VehicleRealtime(
    val vin: String,
    val keyName: String,
    val keyValue: String,
    val channel: Int,
    val modeDate: Long,
)
