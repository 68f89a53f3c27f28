package com.evberex.lion.digital.core

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * http请求参数和headers处理
 * */
interface HttpParamBuilder {


    /**
     * 构造Header
     * @param params 参数对象
     * @param headers 需要携带的自定义Header
     * */
    suspend fun buildHeaders(
        params: JsonObject? = null,
        headers: Map<String, String>? = null
    ): Map<String, String>

    /**
     * 构造body参数
     * @param params 参数对象
     * @param path 请求地址
     * */
    suspend fun buildBody(path: String, params: JsonObject): JsonElement = buildBody(path, params, TSPEncrypt.NONE)

    /**
     * 构造body参数
     * @param params 参数对象
     * @param path 请求地址
     * @param encryptMethod 加密方式
     * */
    suspend fun buildBody(
        path: String,
        params: JsonObject,
        @TSPEncrypt.EncryptType encryptMethod: Int = TSPEncrypt.NONE
    ): JsonElement

    /***
     * 构造地址前缀
     * */
    fun hostPrefix(pathPrefix: String): String
}
