package com.evberex.lion.digital.core.tsp

/**
 * Every field defaults to null, so any request can be built empty.
 */
interface STSPDataRequest : TSPDataRequest {

    data class AdasExamStatus(
        val vin: String? = null,
    ) : STSPDataRequest

    data class AirTimerCheck @JvmOverloads constructor(
        val vin: String? = null,
        val taskId: String? = null,
        val hourTime: String? = null,
        val minuteTime: String? = null,
        val repeatType: String? = null,
    ) : STSPDataRequest

    data class AirTimerQuery(
        val vin: String? = null,
    ) : STSPDataRequest

    data class AuthLinkActivation @JvmOverloads constructor(
        val userId: String? = null,
        val userPhone: String? = null,
        val nickname: String? = null,
        val grantCode: String? = null,
    ) : STSPDataRequest

    data class AuthLinkGrantInfo(
        val code: String? = null,
    ) : STSPDataRequest

    data class AuthLinkGrantType @JvmOverloads constructor(
        val userId: String? = null,
        val vin: String? = null,
    ) : STSPDataRequest

    data class AuthLinkInvalidGrantCode @JvmOverloads constructor(
        val vin: String? = null,
        val userId: String? = null,
        val code: String? = null,
    ) : STSPDataRequest

    data class AuthLinkShareLink @JvmOverloads constructor(
        val vin: String? = null,
        val grantType: String? = null,
        val authType: String? = null,
        val source: String? = null,
        val nickname: String? = null,
    ) : STSPDataRequest
}
