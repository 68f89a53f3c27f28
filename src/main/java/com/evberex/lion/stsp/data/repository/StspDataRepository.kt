/*
 * Sends requests to the vehicle service backend through StspServiceApi, with each method resolving
 * a host from its path, building headers, then building a body with an encryption mode before
 * calling the matching API method. hostPrefix, buildHeaders and buildBody come from
 * HttpParamBuilder, delegated to the injected LionHttpParamBuilder. The request methods differ
 * only in encryption mode, API call and result type, and the class holds no state of its own.
 */
package com.evberex.lion.stsp.data.repository

import android.os.Build
import api.StspServiceApi
import com.evberex.lion.digital.core.HttpParamBuilder
import com.evberex.lion.digital.core.TSPEncrypt
import com.evberex.lion.stsp.data.model.STSPAesApiResult
import com.evberex.lion.stsp.data.model.STSPDataApiResult
import com.evberex.lion.stsp.data.model.STSPHwDataApiResult
import com.evberex.lion.stsp.data.model.STSPRsaApiResult
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class StspDataRepository(
    private val httpParamBuilder: LionHttpParamBuilder,
    private val stspServiceApi: StspServiceApi
) : HttpParamBuilder by httpParamBuilder {

    suspend fun sdkAuth(userId: String, accessToken: String): Result<STSPRsaApiResult<String>> {
        val host = hostPrefix("/app-vehicle/v1/appKey/sdkAuth")
        // The Access_token header is added only for a non-empty token, so an empty token sends no
        // header at all rather than an empty value.
        val map = buildMap {
            if (accessToken.isNotEmpty()) {
                put("Access_token", accessToken)
            }
        }
        // Unlike the generic requests, no body is passed to buildHeaders here, only the extra
        // header map.
        val headers = buildHeaders(headers = map)
        val body = buildJsonObject {
            put("userId", userId)
            put("phoneSn", "phoneSn")
            put("osType", "ANDROID")
            // SDK_INT is the integer API level and goes into the JSON as a number, not a string.
            put("osVersion", Build.VERSION.SDK_INT)
            put("deviceToken", "")
        }
        // buildBody gets the path without the "/app-vehicle/" prefix that hostPrefix received
        // above.
        val param = buildBody("v1/appKey/sdkAuth", body, TSPEncrypt.RSA)
        // The !! throws NullPointerException if the API returns null instead of a Result.
        return stspServiceApi.sdkAuthRequest(host, headers, param)!!
    }

    /**
     * mode defaults to 0 here and in hwDataRequest. The rsa and aes requests fix it to 1 and 2.
     */
    suspend fun commonDataRequest(
        path: String,
        body: JsonObject,
        mode: Int = TSPEncrypt.NONE,
        headers: Map<String, String>? = null
    ): Result<STSPDataApiResult<String>> {
        val host = hostPrefix(path)
        val headerMap = buildHeaders(body, headers)
        val param = buildBody(path, body, mode)
        return stspServiceApi.commonRequest(host, headerMap, param)!!
    }

    suspend fun rsaDataRequest(
        path: String,
        body: JsonObject,
        headers: Map<String, String>? = null
    ): Result<STSPRsaApiResult<String>> {
        val host = hostPrefix(path)
        val headerMap = buildHeaders(body, headers)
        val param = buildBody(path, body, TSPEncrypt.RSA)
        return stspServiceApi.rsaRequest(host, headerMap, param)!!
    }

    suspend fun aesDataRequest(
        path: String,
        body: JsonObject,
        headers: Map<String, String>? = null
    ): Result<STSPAesApiResult<String>> {
        val host = hostPrefix(path)
        val headerMap = buildHeaders(body, headers)
        val param = buildBody(path, body, TSPEncrypt.AES)
        return stspServiceApi.aesRequest(host, headerMap, param)!!
    }

    /**
     * Matches commonDataRequest step for step and differs only in the API call and result type.
     */
    suspend fun hwDataRequest(
        path: String,
        body: JsonObject,
        mode: Int = TSPEncrypt.NONE,
        headers: Map<String, String>? = null
    ): Result<STSPHwDataApiResult<String>> {
        val host = hostPrefix(path)
        val headerMap = buildHeaders(body, headers)
        val param = buildBody(path, body, mode)
        return stspServiceApi.hwRequest(host, headerMap, param)!!
    }
}
