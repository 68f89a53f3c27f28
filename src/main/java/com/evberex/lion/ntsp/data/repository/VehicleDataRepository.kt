/*
 * Wraps the data API's post and query calls: each method derives a host prefix from a path and
 * headers from the body, then turns an exception thrown by the API call into a failed Result.
 */
package com.evberex.lion.ntsp.data.repository

import api.DataApi
import com.evberex.lion.digital.core.HttpParamBuilder
import com.evberex.lion.ntsp.data.model.NTSPDataApiResult
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Also implements HttpParamBuilder by forwarding every member of that interface to the injected
 * builder, so the repository can be passed wherever a builder is expected.
 */
class VehicleDataRepository(
    private val httpParamBuilder: HttpParamBuilder,
    private val vehicleDataServiceApi: DataApi
) : HttpParamBuilder by httpParamBuilder {
    suspend fun send(path: String, body: JsonObject): Result<NTSPDataApiResult> {
        val hostPrefix = httpParamBuilder.hostPrefix(path)
        val headers = httpParamBuilder.buildHeaders(body)
        // Only the API call sits inside runCatching; an exception from hostPrefix or buildHeaders
        // propagates to the caller instead of becoming a failed Result.
        return runCatching { vehicleDataServiceApi.post(hostPrefix, headers, body) }
    }

    suspend fun queryByVin(vin: String): Result<JsonObject> {
        val path = "/asd/v1/rt/data"
        val hostPrefix = httpParamBuilder.hostPrefix(path)
        val body = buildJsonObject {
            put("vin", vin)
        }
        val headers = httpParamBuilder.buildHeaders(body)
        return runCatching { vehicleDataServiceApi.query(hostPrefix, headers, body) }
    }
}
