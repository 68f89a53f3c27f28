package api

import com.evberex.lion.stsp.data.model.STSPAesApiResult
import com.evberex.lion.stsp.data.model.STSPDataApiResult
import com.evberex.lion.stsp.data.model.STSPHwDataApiResult
import com.evberex.lion.stsp.data.model.STSPRsaApiResult
import kotlinx.serialization.json.JsonElement
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * STSP services: every call carries its full address (host prefix plus path) and a signed body.
 * The answer's body is plain (post, hwRequest, commonRequest), AES-encrypted (aesRequest,
 * sendRemote) or RSA-encrypted (sdkAuthRequest, rsaRequest); the result serializers decrypt it.
 */
interface StspServiceApi {

    @POST
    suspend fun post(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: JsonElement): Result<STSPHwDataApiResult<String>>?

    @POST
    suspend fun hwRequest(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: JsonElement): Result<STSPHwDataApiResult<String>>?

    @POST
    suspend fun commonRequest(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: JsonElement): Result<STSPDataApiResult<String>>?

    @POST
    suspend fun sdkAuthRequest(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: JsonElement): Result<STSPRsaApiResult<String>>?

    @POST
    suspend fun rsaRequest(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: JsonElement): Result<STSPRsaApiResult<String>>?

    @POST
    suspend fun aesRequest(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: JsonElement): Result<STSPAesApiResult<String>>?

    @POST
    suspend fun sendRemote(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: JsonElement): Result<STSPAesApiResult<String>>?
}
