/*
 * Retrofit interface for the digital-key backend; each call is a POST to a full URL passed per
 * call, with caller-supplied headers. Every method is a Kotlin suspend function seen from Java:
 * the Continuation receives a kotlin Result wrapping a DigitalApiResult, and the Object return is
 * either that value or the coroutine suspension marker.
 */
package com.evberex.lion.digital.core.data.remote;

import com.evberex.lion.digital.core.data.model.DigitalApiResult;
import com.evberex.lion.digital.core.data.model.DigitalKeyUserGuide;
import com.evberex.lion.digital.core.data.model.LogUploadResult;

import java.util.Map;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import kotlinx.serialization.json.JsonElement;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * Retrofit 服务
 */
public interface DigitalServiceApi {

    @POST
    Object verifyToken_BWLJW6A(@Url String url, @HeaderMap() Map<String, String> header, @Body JsonElement jsonParams, Continuation<? super Result<DigitalApiResult<JsonElement>>> $completion);

    @POST
    Object userGuide_BWLJW6A(@Url String url, @HeaderMap() Map<String, String> header, @Body JsonElement jsonParams, Continuation<? super Result<DigitalApiResult<DigitalKeyUserGuide>>> $completion);

    /**
     * Multipart upload: each tags entry becomes a named part beside the single file part, and the
     * response carries success as a Boolean.
     */
    @Multipart
    @POST()
    Object logUpload_yxL6bBk(@Url String url, @HeaderMap() Map<String, String> header, @PartMap Map<String, RequestBody> tags, @Part MultipartBody.Part file, Continuation<? super Result<DigitalApiResult<Boolean>>> $completion);
    @POST()
    Object logAuth_BWLJW6A(@Url String url, @HeaderMap() Map<String, String> header, @Body JsonElement jsonParams, Continuation<? super Result<DigitalApiResult<LogUploadResult>>> $completion);
}
