package network

import com.evberex.lion.digital.core.exception.ServiceApiException
import com.evberex.lion.dtsp.data.model.DTSPApiResult

/**
 * A DTSP answer with data becomes success(data); one without fails with its resultCode and
 * resultMessage. A failed call keeps its own exception.
 */
fun <T : Any> Result<DTSPApiResult<T>>?.asResult(): Result<T> = (this ?: Result.failure(NullPointerException())).fold(
    onSuccess = { result ->
        result.data?.let { Result.success(it) }
            ?: Result.failure(ServiceApiException(result.resultCode, result.resultMessage))
    },
    onFailure = { Result.failure(it) }
)
