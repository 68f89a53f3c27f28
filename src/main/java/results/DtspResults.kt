package results

import com.evberex.lion.digital.core.exception.ServiceApiException
import com.evberex.lion.dtsp.data.model.DTSPApiResult
import com.evberex.lion.dtsp.data.model.DTSPDataApiResult
import kotlinx.serialization.json.JsonElement
import network.asResult

/**
 * A DTSP data answer with data becomes success(data); one without fails with its resultCode and
 * resultMessage. A failed call keeps its own exception.
 */
fun Result<DTSPDataApiResult>?.mapDataResult(): Result<String> = (this ?: Result.failure(NullPointerException())).fold(
    onSuccess = { result ->
        result.data?.let { Result.success(it) }
            ?: Result.failure(ServiceApiException(result.resultCode, result.resultMessage))
    },
    onFailure = { Result.failure(it) }
)

/** The gateway's answer as its data; no data (no result yet) is a failure. */
fun Result<DTSPApiResult<JsonElement>>?.mapGatewayResult(): Result<JsonElement> = asResult()
