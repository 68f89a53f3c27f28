package com.evberex.lion.digital.core.data.remote

import com.evberex.lion.digital.core.data.model.DigitalApiResult
import com.evberex.lion.digital.core.data.model.DigitalKeyUserGuide
import com.evberex.lion.digital.core.data.model.LogUploadResult
import kotlinx.serialization.json.JsonElement
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Url

/**
 * Retrofit 服务
 */
interface DigitalServiceApi {

    /** Each Result is nullable to keep it boxed, as Retrofit hands it back also when the call doesn't suspend; never null. */
    @POST
    suspend fun verifyToken(@Url url: String, @HeaderMap headers: Map<String, String>, @Body jsonElement: JsonElement): Result<DigitalApiResult<JsonElement?>>?

    @POST
    suspend fun userGuide(@Url url: String, @HeaderMap headers: Map<String, String>, @Body jsonElement: JsonElement): Result<DigitalApiResult<DigitalKeyUserGuide>>?

    /**
     * Multipart upload: each tags entry is sent as a named part, and the file is sent as one
     * further part.
     */
    @Multipart
    @POST
    suspend fun logUpload(@Url url: String, @HeaderMap headers: Map<String, String>, @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>, @Part part: MultipartBody.Part): Result<DigitalApiResult<Boolean?>>?

    @POST
    suspend fun logAuth(@Url url: String, @HeaderMap headers: Map<String, String>, @Body jsonElement: JsonElement): Result<DigitalApiResult<LogUploadResult?>>?
}
