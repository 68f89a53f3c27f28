package com.evberex.lion.stsp.data.model

import kotlinx.serialization.Serializable

/**
 * STSP 数据接口统一返回结构。
 */
@Serializable
data class STSPDataApiResult<T>(
    val timestamp: String? = null,
    val apiCode: String? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null,
    val extMessage: String? = null,
    val status: String? = null,
    val body: T? = null
)
