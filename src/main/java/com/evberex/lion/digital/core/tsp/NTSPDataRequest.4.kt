package com.evberex.lion.digital.core.tsp

/**
 * Request data classes of the NTSPDataRequest interface, each carrying the fields of one request
 * and implementing the vin accessor of TSPDataRequest.
 */
sealed interface NTSPDataRequest : TSPDataRequest {
    /**
     * Sealed, so a when over these requests is exhaustive without an else. Every request defaults
     * vin to null.
     */
    override val vin: String?
    data class QRCodeCheck(
        val code: String,
        val tid: String? = null,
        val tspType: String? = null,
        override val vin: String? = null
    ) : NTSPDataRequest

    data class QRCodeLogin(
        val code: String,
        val state: String,
        val tid: String? = null,
        val tspType: String? = null,
        override val vin: String? = null
    ) : NTSPDataRequest

    data class Location(override val vin: String? = null) : NTSPDataRequest
    data class OTAUpgradePlan(override val vin: String? = null) : NTSPDataRequest
    data class OTAUpgradeDetail(val taskId: String? = null, override val vin: String? = null) :
        NTSPDataRequest

    data class Permissions(
        override val vin: String? = null,
        val vehicleTypeId: String? = null,
        val authTypeList: List<Int>? = null,
    ) : NTSPDataRequest

    data class LocationSetting(val state: Int, override val vin: String? = null) : NTSPDataRequest

    /**
     * vin is first yet defaulted, so a call that leaves it out must pass taskId by name.
     */
    data class OTATaskStatus(override val vin: String? = null, val taskId: String) : NTSPDataRequest

    /**
     * As with OTATaskStatus, leaving out vin means seqNo and taskId must be named.
     */
    data class LionOTATaskProgress(override val vin: String? = null, val seqNo: String, val taskId: String) : NTSPDataRequest
}
