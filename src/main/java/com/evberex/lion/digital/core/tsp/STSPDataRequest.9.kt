package com.evberex.lion.digital.core.tsp

// Nested request data classes for vehicle behaviour, vehicle function, licence, remote result and
// vehicle status requests.
interface STSPDataRequest : TSPDataRequest {

    data class VehicleBehaviorScore @JvmOverloads constructor(
        val vin: String? = null,
        val pageInfo: PageInfoBean? = PageInfoBean(1, 10),
    ) : STSPDataRequest

    data class VehicleBehaviorTag(
        val vin: String? = null
    ) : STSPDataRequest

    /**
     * Java can pass vin alone, or vin and year, leaving the rest null.
     */
    data class VehicleBehaviorTime @JvmOverloads constructor(
        val vin: String? = null,
        val year: String? = null,
        val month: String? = null
    ) : STSPDataRequest

    data class VehicleFuncAble @JvmOverloads constructor(
        val vin: String? = null,
        val funcType: String? = null,
        val funId: String? = null,
    ) : STSPDataRequest

    data class VehicleFuncCanSubscribe @JvmOverloads constructor(
        val vin: String? = null,
        val funId: String? = null,
    ) : STSPDataRequest

    data class VehicleCheckData(
        val vin: String? = null
    ) : STSPDataRequest

    data class VehicleDetailData(
        val vin: String? = null
    ) : STSPDataRequest

    data class VehicleStatusData(
        val vin: String? = null
    ) : STSPDataRequest

    data class VehicleStatusFvData(
        val vin: String? = null
    ) : STSPDataRequest

    data class VehicleLicenseNoUpdate @JvmOverloads constructor(
        val vin: String? = null,
        val licenseNo: String? = null
    ) : STSPDataRequest

    data class VehicleRemoteResult @JvmOverloads constructor(
        val vin: String? = null,
        val sendId: String? = null
    ) : STSPDataRequest

}
