package api

import com.evberex.lion.dtsp.data.model.DTSPApiResult
import com.evberex.lion.dtsp.data.model.DTSPDataApiResult
import com.evberex.lion.dtsp.data.model.MqttLoginInfo
import kotlinx.serialization.json.JsonElement
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * DTSP data services: vehicle data requests and the vehicle condition (data is the payload as a
 * JSON string), and the user's MQTT account.
 *
 * Each call's Result is nullable, which keeps it boxed: Retrofit hands a suspend call's value
 * back boxed whether or not the call suspended, and a non-null Result is taken unboxed when the
 * answer comes before the call suspends. It is never null.
 */
interface VehicleDataServiceApi {

    @POST
    suspend fun post(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: JsonElement): Result<DTSPDataApiResult>?

    @POST
    suspend fun getVehicleConditionData(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: JsonElement): Result<DTSPDataApiResult>?

    @POST
    suspend fun getMqttData(@Url url: String, @HeaderMap headers: Map<String, String>, @Body body: JsonElement): Result<DTSPApiResult<MqttLoginInfo>>?
}
