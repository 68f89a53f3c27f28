package com.evberex.lion.digital.core.ext

import com.evberex.lion.digital.core.data.model.DigitalApiResult
import com.evberex.lion.digital.core.exception.ServiceApiException

/**
 * A success holding a non-null body becomes success(body). A null body becomes a failure carrying
 * the response code and msg. An original failure keeps its own exception instead of being wrapped.
 */
fun <T : Any> Result<DigitalApiResult<out T?>>.successful(): Result<T> = fold(
    onSuccess = { result ->
        result.body?.let { Result.success(it) }
            ?: Result.failure(ServiceApiException(result.code, result.msg))
    },
    onFailure = { Result.failure(it) }
)
