package util

import com.evberex.lion.digital.core.exception.ServiceApiException
import com.evberex.lion.ntsp.data.model.NTSPDataApiResult
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull

/**
 * An answer with a body becomes success(body); one without fails with its code and msg. A failed
 * call keeps its own exception.
 */
fun Result<NTSPDataApiResult>.toDataResult(): Result<JsonElement> = fold(
    onSuccess = { result ->
        result.body?.takeIf { it !is JsonNull }?.let { Result.success(it) }
            ?: Result.failure(ServiceApiException(result.code, result.msg))
    },
    onFailure = { Result.failure(it) }
)
