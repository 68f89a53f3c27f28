/*
 * Turns the client's success and failure callbacks into the value that resumes a suspended status
 * request.
 */
package com.evberex.lion.stsp.domain

import com.evberex.lion.digital.core.callback.OnResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class VehicleDataCallback(private val continuation: Continuation<Result<String>>) :
    OnResultCallback<String?> {
    /**
     * Null data still counts as success, delivered as empty text.
     */
    override fun onSuccess(data: String?) {
        continuation.resume(Result.success(data.orEmpty()))
    }

    override fun onFailure(errorCode: String, errorMsg: String, throwable: Throwable) {
        continuation.resume(Result.failure(throwable))
    }
}
