package api

import com.evberex.lion.dtsp.data.model.DTSPApiResult
import com.evberex.lion.dtsp.data.model.RemoteControlResult
import kotlinx.serialization.json.JsonElement
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * DTSP gateway: remote commands (the answer's data carries the command's seq) and the query for a
 * command's result (data is the result message, absent while the vehicle has not answered).
 *
 * Each call's Result is nullable, which keeps it boxed: Retrofit hands a suspend call's value
 * back boxed whether or not the call suspended, and a non-null Result is taken unboxed when the
 * answer comes before the call suspends. It is never null.
 */
interface ServiceApi {

    @POST
    suspend fun post(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: JsonElement): Result<DTSPApiResult<RemoteControlResult>>?

    @POST
    suspend fun findRemoteResult(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: JsonElement): Result<DTSPApiResult<JsonElement>>?
}
