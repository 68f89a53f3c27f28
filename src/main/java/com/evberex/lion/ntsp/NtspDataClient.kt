/*
 * Serves vehicle data requests asynchronously by launching a coroutine on the given scope, passing
 * NTSPDataRequest instances to the Koin-injected DataRequestUseCase and reporting back through the
 * callback. A successful JsonElement is turned into a string, and a failure is turned into an
 * error code chosen by exception type. Each branch that completes ends in exactly one callback
 * call, made from the scope's coroutine rather than the caller's frame.
 */
package com.evberex.lion.ntsp

import com.evberex.lion.digital.core.callback.OnResultCallback
import com.evberex.lion.digital.core.exception.ServiceApiException
import com.evberex.lion.digital.core.tsp.NTSPDataRequest
import com.evberex.lion.digital.core.tsp.TSPDataClient
import com.evberex.lion.digital.core.tsp.TSPDataRequest
import com.evberex.lion.ntsp.domain.DataRequestUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * NTSP 客户端
 * */
internal class NtspDataClient(
    private val scope: CoroutineScope
) : KoinComponent, TSPDataClient {
    /**
     * 客户端名称
     * */
    private val clientName by lazy { "NTSPDataClient" }

    /**
     * Resolved lazily through Koin on first use, so the Koin graph must provide DataRequestUseCase
     * before the first request.
     */
    private val domainClient: DataRequestUseCase by inject()

    /**
     * Returns at once; the outcome arrives later through the callback.
     */
    override fun requestVehicleData(
        dataRequest: TSPDataRequest, callback: OnResultCallback<String?>
    ) {
        scope.launch {
            // Other TSPDataRequest types fail with code "-1" without reaching the use case.
            if (dataRequest !is NTSPDataRequest) {
                callback.onFailure(
                    "-1",
                    "不支持该请求",
                    IllegalArgumentException("NTSP不支持该请求 : ${dataRequest}")
                )
                // Leaves only this coroutine, so no success handling runs after the failure
                // callback.
                return@launch
            }
            val result = domainClient.requestData(dataRequest)
            if (result.isSuccess) {
                val element = result.getOrThrow()
                when (element) {
                    is JsonArray -> {
                        // Arrays are wrapped so callers receive object text, e.g. [1,2] becomes
                        // {"data":[1,2]}.
                        callback.onSuccess(
                            buildJsonObject { put("data", element) }.toString()
                        )
                    }

                    is JsonObject -> {
                        callback.onSuccess(element.toString())
                    }

                    is JsonPrimitive -> {
                        // Gives the bare content without JSON quotes, e.g. "ok" becomes ok; a JSON
                        // null becomes an empty string.
                        callback.onSuccess(element.contentOrNull ?: "")
                    }

                    else -> {
                        callback.onSuccess(element.toString())
                    }
                }
            } else {
                // ServiceApiException keeps its own code; CV01 marks unknown host, CV02 covers
                // both socket and coroutine timeouts, and CV03 marks HTTP errors.
                when (val e = result.exceptionOrNull()) {
                    is ServiceApiException -> {
                        callback.onFailure(e.code, e.message ?: "", e)
                    }
                    is UnknownHostException -> {
                        callback.onFailure("CV01", e.message ?: "", e)
                    }
                    is SocketTimeoutException -> {
                        callback.onFailure("CV02", e.message ?: "", e)
                    }
                    is TimeoutCancellationException -> {
                        callback.onFailure("CV02", e.message ?: "", e)
                    }
                    is HttpException -> {
                        callback.onFailure("CV03", e.message ?: "", e)
                    }
                    else -> {
                        // Any other failure is reported with an empty code and an empty message if
                        // none is present.
                        callback.onFailure("", e?.message ?: "", e)
                    }
                }
            }
        }
    }


}
