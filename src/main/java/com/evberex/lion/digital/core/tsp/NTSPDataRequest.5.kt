package com.evberex.lion.digital.core.tsp

/**
 * Sealed, so a `when` over these requests inside this module can be exhaustive, and adding a
 * subtype breaks such expressions until they handle it.
 */
sealed interface NTSPDataRequest : TSPDataRequest {

    data class QueryEF @JvmOverloads constructor(
        val pageNum: Int = 1,
        val pageSize: Int = 20,
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class QueryVehicleAuthorizationList(
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class QueryEFWarnRecord @JvmOverloads constructor(
        val pageNum: Int,
        val pageSize: Int,
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class QueryDriveAnalysis @JvmOverloads constructor(
        val pageNum: Int,
        val pageSize: Int,
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class QueryEmergency(
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class QueryRealNameOutcome(
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class QueryVehicleAirPlan(
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class QueryLocationSet(
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class QueryScheduleStatus(
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class QueryUserSchedule(
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class QuerySimState(
        override val vin: String? = null,
    ) : NTSPDataRequest

    /**
     * Java overloads drop parameters from the end, so Java callers cannot pass lastQueryTime
     * without also passing vin.
     */
    data class QueryScheduleList @JvmOverloads constructor(
        override val vin: String? = null,
        val lastQueryTime: Long? = null,
    ) : NTSPDataRequest
}
