package utils

import com.evberex.lion.digital.core.basicJson
import com.evberex.lion.ntsp.data.model.NTSPDataApiResult
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import util.toDataResult

object ResultWrapper {

    /** Reads a raw NTSP answer (code, msg, body) into its body, as toDataResult does. */
    fun toResult(result: Result<JsonObject>): Result<JsonElement> =
        result.mapCatching { basicJson().decodeFromJsonElement(NTSPDataApiResult.serializer(), it) }.toDataResult()
}
