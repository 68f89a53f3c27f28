/*
 * Posts a token check to the user verifyToken endpoint. The URL and headers come from the injected
 * HttpParamBuilder, which also supplies the rest of that interface by delegation.
 */
package com.evberex.lion.digital.core.data.repository

import com.evberex.lion.digital.core.HttpParamBuilder
import com.evberex.lion.digital.core.data.model.DigitalApiResult
import com.evberex.lion.digital.core.data.remote.DigitalServiceApi
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class NTSPExtraServiceRepository(
    private val httpParamBuilder: HttpParamBuilder,
    private val digitalServiceApi: DigitalServiceApi
) : HttpParamBuilder by httpParamBuilder {

    override fun hostPrefix(path: String): String {
        return httpParamBuilder.hostPrefix(path)
    }

    suspend fun verifyToken(jsonElement: JsonObject): Result<DigitalApiResult<JsonElement?>> {
        val url = hostPrefix("/uaas/user/verifyToken")
        // The headers are built from the same JSON object that is sent as the body. The !! below
        // throws if the API returns null.
        val headers = buildHeaders(jsonElement)
        return digitalServiceApi.verifyToken(
            url = url,
            headers = headers,
            jsonElement = jsonElement
        )!!
    }
}
