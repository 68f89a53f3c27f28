package com.evberex.lion.stsp.data.model

import kotlinx.serialization.Serializable

/**
 * Description:秘钥体系，RSA非对称秘钥，与AES秘钥
 */
@Serializable
data class STSPSdkAuth(
    val rsaPubKey: String,
    val aesKey:String,
    val userId:String
)
