/*
 * Sends remote vehicle commands and polls their results through StspServiceApi.sendRemote,
 * delegating URL, header and body building to a LionHttpParamBuilder. Both requests ask for
 * AES-type body encryption and assert that the service's result is non-null, so a null return
 * throws NullPointerException.
 */
package com.evberex.lion.stsp.data.repository

import api.StspServiceApi
import com.evberex.lion.digital.core.HttpParamBuilder
import com.evberex.lion.digital.core.TSPEncrypt
import com.evberex.lion.stsp.data.model.STSPAesApiResult
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class VehicleRemoteParamBuilder(
    private val modelVehicle: String,
    private val stspHttpParamBuilder: LionHttpParamBuilder,
    private val serviceApi: StspServiceApi
) : HttpParamBuilder {
    suspend fun sendRemoteRequest(
        path: String, body: JsonObject
    ): Result<STSPAesApiResult<String>> {
        // Headers receive the command body here, while queryRemoteResult builds them without one.
        return serviceApi.sendRemote(
            hostPrefix(path),
            buildHeaders(body),
            buildBody(path, body, TSPEncrypt.AES)
        )!!
    }

    /**
     * Fixed result path under modelVehicle, used for both URL and apiCode; encryptType 2 matches
     * sendRemoteRequest.
     */
    suspend fun queryRemoteResult(body: JsonObject): Result<STSPAesApiResult<String>> {
        // modelVehicle is prepended with no separator, so "/m" gives
        // "/m/v1/appVehicle/remote/result"; it must begin with any slash the host needs and must
        // not end with one.
        return serviceApi.sendRemote(
            hostPrefix("$modelVehicle/v1/appVehicle/remote/result"),
            buildHeaders(),
            buildBody("$modelVehicle/v1/appVehicle/remote/result", body, TSPEncrypt.AES)
        )!!
    }

    override suspend fun buildBody(apiCode: String, body: JsonObject, encryptType: Int): JsonElement {
        return stspHttpParamBuilder.buildBody(apiCode, body, encryptType)
    }

    override suspend fun buildHeaders(body: JsonObject?, headers: Map<String, String>?): Map<String, String> {
        return stspHttpParamBuilder.buildHeaders(body, headers)
    }

    override fun hostPrefix(path: String): String {
        return stspHttpParamBuilder.hostPrefix(path)
    }

    override suspend fun buildBody(apiCode: String, body: JsonObject): JsonElement {
        return stspHttpParamBuilder.buildBody(apiCode, body)
    }
}
