package com.evberex.lion.digital.core.carkey

/**
 * expireTime and expireTimeString are stored separately, and nothing here keeps them in agreement.
 */
data class CarKeyShareLinkInfo(
    /** 链接 ID */
    val id: Long,
    /** 车辆标识（VIN） */
    val vin: String,
    /** 业务类型 */
    val bizType: Int,
    /** 业务 token */
    val bizToken: String,
    /** 链接 */
    val link: String,
    /** 过期时间 */
    val expireTime: Long,
    /** 过期时间（字符串形式） */
    val expireTimeString: String
)
