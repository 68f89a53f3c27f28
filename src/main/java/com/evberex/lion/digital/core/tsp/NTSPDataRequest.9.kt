package com.evberex.lion.digital.core.tsp

interface NTSPDataRequest : TSPDataRequest {

    /**
     * Both requests default vin to null, so either builds without arguments.
     */
    data class VehicleReservationQuery(
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class VehicleState(
        override val vin: String? = null,
    ) : NTSPDataRequest
}
