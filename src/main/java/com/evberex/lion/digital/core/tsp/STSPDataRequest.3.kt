package com.evberex.lion.digital.core.tsp

// Nested request types for electronic manuals, fence alerts, fence switches, fence deletion
// and queries, health queries, login, and OTA upgrade tasks.
interface STSPDataRequest : TSPDataRequest {
    data class EleManuals(
            val vin: String? = null
    ) : STSPDataRequest

    data class FenceAlertList @JvmOverloads constructor(
            val vin: String? = null,
            val pageInfo: PageInfoBean? = null
    ) : STSPDataRequest

    /**
     * Only fenceSwitch has a non-null default, so leaving it out asks for "OFF" rather than
     * leaving the switch unset.
     */
    data class FenceAlertSwitch @JvmOverloads constructor(
            val vin: String? = null,
            val regionId: Int? = null,
            val fenceSwitch: String? = "OFF"
    ) : STSPDataRequest

    data class FenceDelete @JvmOverloads constructor(
            val vin: String? = null,
            val id: String? = null
    ) : STSPDataRequest

    data class FenceQuery(
            val vin: String? = null
    ) : STSPDataRequest

    /**
     * Paging here goes through the current and size strings, not a PageInfoBean.
     */
    data class HealthQuery @JvmOverloads constructor(
            val vin: String? = null,
            val phone: String? = null,
            val current: String? = null,
            val size: String? = null,
            val month: String? = null
    ) : STSPDataRequest



    data class HealthDetail @JvmOverloads constructor(
            val phone: String? = null,
            val itemId: String? = null
    ) : STSPDataRequest


    data class OtaGetUpgradeTaskHw @JvmOverloads constructor(
            val vin: String? = null,
            val taskId: String? = null
    ) : STSPDataRequest



    data class Login @JvmOverloads constructor(
            val token: String? = null,
            val phoneSn: String? = null,
            val deviceToken: String? = null,
            val phone: String? = null,
            val passWord: String? = null
    ) : STSPDataRequest


}
