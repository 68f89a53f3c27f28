package com.evberex.lion.digital.core.data.model

/**
 * 用户信息数据类
 */
data class UserInfo @JvmOverloads constructor(
    val userId: String,
    val tspToken: String,      // 字符串类型的TSP Token
    val tspPhone: String = "", // TSP手机号，可选参数
    val appToken: String = "", // App Token，可选参数
    val dtspUserId: String? = null,
    val stspUserId: String? = null
)
