package api

import com.evberex.lion.ntsp.data.model.NTSPDataApiResult
import kotlinx.serialization.json.JsonObject
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * NTSP data service: every call carries its full address (host prefix plus path). Callers wrap
 * the calls in runCatching: a Result returned straight from a Retrofit suspend call comes back
 * boxed twice when the call suspends.
 */
interface DataApi {

    @POST
    suspend fun post(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: JsonObject): NTSPDataApiResult

    /** The whole answer (code, msg, body) as one JSON object. */
    @POST
    suspend fun query(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: JsonObject): JsonObject
}
