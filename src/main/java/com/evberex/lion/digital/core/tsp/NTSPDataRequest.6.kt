package com.evberex.lion.digital.core.tsp

import kotlin.e_2

/**
 * Sealed, so a Kotlin `when` over these requests can be exhaustive; every variant takes an
 * optional vin.
 */
sealed interface NTSPDataRequest: TSPDataRequest {

    data class QueryVehicleByAuthorizationRecord(
        override val vin: String? = null
    ) : NTSPDataRequest


    data class QueryVehicleOrigin @JvmOverloads constructor(
        override val vin: String? = null,
        val backupId: String? = null

    ) : NTSPDataRequest

    /**
     * vin has a default and id does not, so Java callers also get an overload that takes only id.
     */
    data class RemoveVehicleAuthorization @JvmOverloads constructor(
        override val vin: String? = null,
        val id: String
    ) : NTSPDataRequest

    data class SBoxDetail(
        override val vin: String? = null
    ) : NTSPDataRequest

    @e_2
    data class SaveScheduleStatus @JvmOverloads constructor(
        val downloadAppStatus: Int,
        val downloadHuStatus: Int,
        override val vin: String? = null
    ) : NTSPDataRequest

    data class SearchScheduleByTitle @JvmOverloads constructor(
        val title: String? = null,
        override val vin: String? = null
    ) : NTSPDataRequest

    /**
     * scheduleList defaults to an empty list, never null.
     */
    data class SyncSchedule @JvmOverloads constructor(
        override val vin: String? = null,
        val scheduleList: List<SyncScheduleReqItem> = emptyList()
    ) : NTSPDataRequest

    data class SendToCar @JvmOverloads constructor(
        val lon: Double,
        val lat: Double,
        val name: String,
        val address: String,
        override val vin: String? = null
    ) : NTSPDataRequest

    data class StateChangeEF @JvmOverloads constructor(
        val id: String,
        val state: Int,
        override val vin: String? = null
    ) : NTSPDataRequest

    data class SetEmergency @JvmOverloads constructor(
        override val vin: String? = null,
        val emergencyContactNumber: String? = null
    ) : NTSPDataRequest

}
