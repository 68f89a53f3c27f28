package service

import com.evberex.lion.ntsp.data.model.NTSPApiResult
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * NTSP remote-control service: sends a command, and asks for a command's result, whose body is
 * the result message as a JSON string. Callers wrap the calls in runCatching (see api.DataApi).
 */
interface ControlApi {

    @POST
    suspend fun sendJson(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: JsonObject): NTSPApiResult<JsonElement>

    @POST
    suspend fun sendBody(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: JsonObject): NTSPApiResult<String>
}
