package com.evberex.lion.digital.core.tsp

interface STSPDataRequest : TSPDataRequest {
    data class AuthLinkShareLinkList @JvmOverloads constructor(val vin: String? = null, val userId: String? = null, val page: PageInfoBean? = null) : STSPDataRequest

    data class AuthLinkUpdateGrantCode @JvmOverloads constructor(
        val vin: String? = null,
        val userId: String? = null,
        val code: String? = null,
        val source: String? = null,
        val grantType: String? = null,
        val nickname: String? = null
    ) : STSPDataRequest

    data class AuthRealInfo @JvmOverloads constructor(val vin: String? = null, val phone: String? = null) : STSPDataRequest

    data class AuthRealUrl @JvmOverloads constructor(val vin: String? = null, val phone: String? = null, val brandCode: String? = null) : STSPDataRequest

    data class BindList @JvmOverloads constructor(val brandCode: String? = null, val seriesCodeList: List<String>? = null) : STSPDataRequest

    /**
     * alarmTime is typed Number, so data-class equality compares the boxed values: requests built
     * with 5 and with 5L are not equal.
     */
    data class CalcOperate @JvmOverloads constructor(
        val vin: String? = null,
        val alarmTime: Number? = null,
        val uniqueCode: String? = null,
        val operateType: String? = null,
        val operateSrc: Int? = null
    ) : STSPDataRequest

    data class ChargingCheck @JvmOverloads constructor(val vin: String? = null) : STSPDataRequest

    data class ChargingInfo @JvmOverloads constructor(val vin: String? = null) : STSPDataRequest

}
