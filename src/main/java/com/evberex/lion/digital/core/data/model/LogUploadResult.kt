package com.evberex.lion.digital.core.data.model

import kotlinx.serialization.Serializable

/**
 * 日志上传接口的返回数据模型
 */
@Serializable
data class LogUploadResult(
    val authStatus: Int,
    val serialNo: String
)
