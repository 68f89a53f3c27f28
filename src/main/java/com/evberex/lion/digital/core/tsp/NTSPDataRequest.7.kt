package com.evberex.lion.digital.core.tsp

/**
 * Every request overrides vin from TSPDataRequest and defaults it to null, so one can be built
 * without a vin.
 */
interface NTSPDataRequest: TSPDataRequest {
    data class VehicleDetail @JvmOverloads constructor(
        val tid: String? = null,
        override val vin: String? = null
    ) : NTSPDataRequest

    data class VehicleDiagnose(
        override val vin: String? = null
    ) : NTSPDataRequest

    data class VehicleInspection(
        override val vin: String? = null
    ) : NTSPDataRequest

    data class Travel(
        override val vin: String? = null
    ) : NTSPDataRequest

    data class Theft(
        override val vin: String? = null
    ) : NTSPDataRequest

    /**
     * Because id follows the defaulted vin, the Java overloads always take vin and id; only the
     * trailing optional fields can be left out.
     */
    data class UpdateVehicleAuthorization @JvmOverloads constructor(
        override val vin: String? = null,
        val id: String,
        val levelFlag: Int? = null,
        val receiverName: String? = null,
        val startTime: String? = null,
        val endTime: String? = null
    ) : NTSPDataRequest

    data class UpdateVehicleAuthorizationStatus @JvmOverloads constructor(
        override val vin: String? = null,
        val id: String,
        val state: Int
    ) : NTSPDataRequest

    data class UserVehicleList @JvmOverloads constructor(
        val tid: String? = null,
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class UserVehicleListChery @JvmOverloads constructor(
        val tid: String? = null,
        override val vin: String? = null,
    ) : NTSPDataRequest
}
