/*
 * Wraps the two log endpoints of DigitalServiceApi: an auth request keyed by app code and user id,
 * and a multipart upload. Both calls build their URL through hostPrefix and their headers through
 * the injected builder, which also supplies every other HttpParamBuilder method by delegation.
 */
package com.evberex.lion.digital.core.data.repository

import com.evberex.lion.digital.core.HttpParamBuilder
import com.evberex.lion.digital.core.data.model.DigitalApiResult
import com.evberex.lion.digital.core.data.model.LogUploadResult
import com.evberex.lion.digital.core.data.remote.DigitalServiceApi
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MultipartBody
import okhttp3.RequestBody

class LogRepository(
    private val httpParamBuilder: DigitalHttpParamBuilder,
    private val serviceApi: DigitalServiceApi,
) : HttpParamBuilder by httpParamBuilder {

    override fun hostPrefix(path: String): String {
        return httpParamBuilder.hostPrefix(path)
    }

    /**
     * Sends appCode and userId as a JSON body. The !! turns a null reply from the API into a
     * NullPointerException instead of passing null back to the caller.
     */
    suspend fun logAuth(appCode: String, userId: String): Result<DigitalApiResult<LogUploadResult?>> {
        return serviceApi.logAuth(
            url = hostPrefix("/dispatcher/app/log/app/v1/log/get/upload/auth"),
            headers = buildHeaders(),
            jsonElement = buildJsonObject {
                put("appCode", appCode)
                put("userId", userId)
            }
        )!!
    }

    /**
     * The caller's form fields and file part are passed through unchanged, and the headers are
     * built without a body argument.
     */
    suspend fun logUpload(
        params: Map<String, RequestBody>,
        part: MultipartBody.Part
    ): Result<DigitalApiResult<Boolean?>> {
        return serviceApi.logUpload(
            url = hostPrefix("/dispatcher/app/log/app/v1/upload"),
            headers = buildHeaders(),
            params = params,
            part = part
        )!!
    }
}
