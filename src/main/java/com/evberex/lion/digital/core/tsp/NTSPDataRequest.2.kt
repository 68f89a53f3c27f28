package com.evberex.lion.digital.core.tsp

// Nested request data types, each carrying an optional VIN and its own request fields.
sealed interface NTSPDataRequest : TSPDataRequest {
    data class AutoDrivePathSort @JvmOverloads constructor(
        val pathType: String? = null,
        val pathRank: List<AutoDrivePathSortedItem>? = null,
        override val vin: String? = null
    ) : NTSPDataRequest

    data class BatteryPackHeat(
        override val vin: String? = null
    ) : NTSPDataRequest

    data class BindList(
        override val vin: String? = null
    ) : NTSPDataRequest

    data class CancelVehicleAuthorization(
        override val vin: String? = null
    ) : NTSPDataRequest

    data class CancelVehicleControl(
        override val vin: String? = null
    ) : NTSPDataRequest

    data class Charge(
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class ChargeDepth(
        override val vin: String? = null
    ) : NTSPDataRequest

    data class CreateVerificationCode(
        override val vin: String? = null,
        val telephone: String,
        val codeType: String
    ) : NTSPDataRequest

    data class DeleteDriveReport @JvmOverloads constructor(
        val tripIds: List<String>? = null,
        override val vin: String? = null
    ) : NTSPDataRequest

    data class DeleteEF @JvmOverloads constructor(
        val id: String,
        override val vin: String? = null
    ) : NTSPDataRequest

    data class DriveRecordDay @JvmOverloads constructor(
        val day: String,
        override val vin: String? = null
    ) : NTSPDataRequest

    data class DriveRecordDelete @JvmOverloads constructor(
        val idList: List<String>,
        override val vin: String? = null
    ) : NTSPDataRequest

}
