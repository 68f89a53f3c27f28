package com.evberex.lion.digital.core.carkey

/**
 * “数字授权”摘要信息。
 */
data class DigitalAuthorizationSummary(
    val type: Int,
    val vin: String,
    val keyId: String,
    val title: String,
    val subTitle: String,
    val authorizedUserId: String,
    val authorizedUserPhone: String,
    val authorizedUserName: String,
    val effectTime: Long,
    val expiredTime: Long,
    val shareBizId: String,
    val shareBizToken: String,
    val tokenExpiredTime: Long
)
