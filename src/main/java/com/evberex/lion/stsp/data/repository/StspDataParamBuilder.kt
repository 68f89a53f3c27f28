/*
 * Sends data and registration requests to StspServiceApi, building every URL, header map and body
 * through the wrapped AppHttpParamBuilder. Both request methods assert that the service's result
 * is non-null, so a null return throws NullPointerException.
 */
package com.evberex.lion.stsp.data.repository

import api.StspServiceApi
import com.evberex.lion.digital.core.HttpParamBuilder
import com.evberex.lion.digital.core.TSPEncrypt
import com.evberex.lion.stsp.data.model.STSPHwDataApiResult
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class StspDataParamBuilder(
    private val hwHttpParamBuilder: AppHttpParamBuilder,
    private val stspServiceApi: StspServiceApi
) : HttpParamBuilder {

    /**
     * encryptType defaults to 0, the value registerApp passes too; path is also the apiCode.
     */
    suspend fun dataRequest(
        path: String, body: JsonObject, encryptType: Int = TSPEncrypt.NONE
    ): Result<STSPHwDataApiResult<String>> {
        return stspServiceApi.post(
            hostPrefix(path),
            buildHeaders(body),
            buildBody(path, body, encryptType)
        )!!
    }

    suspend fun registerApp(vin: String, deviceId: String): Result<STSPHwDataApiResult<String>> {
        val url = hostPrefix("/config/app/regist")
        // Headers are built without a body, and the registration path is passed both to hostPrefix
        // and as the apiCode.
        val headers = buildHeaders()
        val body = buildJsonObject {
            put("vin", vin)
            put("deviceId", deviceId)
        }
        return stspServiceApi.post(
            url,
            headers,
            buildBody("/config/app/regist", body, TSPEncrypt.NONE)
        )!!
    }

    /**
     * The overrides below forward to hwHttpParamBuilder unchanged, so changes to signing or
     * headers belong there.
     */
    override suspend fun buildBody(apiCode: String, body: JsonObject, encryptType: Int): JsonElement {
        return hwHttpParamBuilder.buildBody(apiCode, body, encryptType)
    }

    override suspend fun buildHeaders(body: JsonObject?, headers: Map<String, String>?): Map<String, String> {
        return hwHttpParamBuilder.buildHeaders(body, headers)
    }

    override fun hostPrefix(path: String): String {
        return hwHttpParamBuilder.hostPrefix(path)
    }

    /**
     * AppHttpParamBuilder does not override this two-argument form, so whatever that type inherits
     * for it answers here.
     */
    override suspend fun buildBody(apiCode: String, body: JsonObject): JsonElement {
        return hwHttpParamBuilder.buildBody(apiCode, body)
    }
}
