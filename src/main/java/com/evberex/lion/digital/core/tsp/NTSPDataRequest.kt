package com.evberex.lion.digital.core.tsp

/**
 * Sealed, so an exhaustive `when` over these requests breaks until it handles any subtype added
 * here.
 */
sealed interface NTSPDataRequest : TSPDataRequest {

    /**
     * Each subtype defaults vin to null, so a request may be built without one.
     */
    val vin: String?

    data class AdviceFind(override val vin: String? = null) : NTSPDataRequest

    data class AddUserSchedule @JvmOverloads constructor(
        val scheduleList: List<UserScheduleReqItem>? = null,
        override val vin: String? = null,
    ) : NTSPDataRequest

    /**
     * authorizedPhone and levelFlag have no default and follow the defaulted vin, so Kotlin
     * callers omitting vin need named arguments.
     */
    data class AddVehicleAuthorization @JvmOverloads constructor(
        override val vin: String? = null,
        val authorizedPhone: String,
        val authorizedUserName: String? = null,
        val startTime: String? = null,
        val endTime: String? = null,
        val levelFlag: Int,
    ) : NTSPDataRequest

    data class AutoDrivePathList @JvmOverloads constructor(
        val pathType: String? = null,
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class AutoDrivePathDetail @JvmOverloads constructor(
        val pathId: String? = null,
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class AutoDrivePathModify @JvmOverloads constructor(
        val pathId: String? = null,
        val pathLength: String? = null,
        val pathType: String? = null,
        val pathName: String? = null,
        val pathLabel: String? = null,
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class AutoDrivePathDelete @JvmOverloads constructor(
        val pathId: String? = null,
        val pathLength: String? = null,
        val pathType: String? = null,
        override val vin: String? = null,
    ) : NTSPDataRequest


}
