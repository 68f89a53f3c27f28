/*
 * Implements TSPDataClient by passing requests to an injected DataRequestSender inside the
 * supplied coroutine scope and reporting the outcome through the caller's callback. Only
 * NTSPDataRequest is handled. The sender's Result is mapped so that each failure reaches the
 * callback with a string code chosen by exception type.
 */
package com.evberex.lion.dtsp

import com.evberex.lion.digital.core.callback.OnResultCallback
import com.evberex.lion.digital.core.exception.ServiceApiException
import com.evberex.lion.digital.core.tsp.NTSPDataRequest
import com.evberex.lion.digital.core.tsp.TSPDataClient
import com.evberex.lion.digital.core.tsp.TSPDataRequest
import com.evberex.lion.dtsp.domain.DataRequestSender
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException

/**
 * description:
 * 连接后台API
 */
class DtspDataClient(
    private val scope: CoroutineScope
) : KoinComponent, TSPDataClient {

    /**
     * Koin resolves this lazily on first access, so a missing definition shows up only when the
     * first supported request runs.
     */
    private val domainService: DataRequestSender by inject()

    override fun requestVehicleData(
        dataRequest: TSPDataRequest,
        callback: OnResultCallback<String?>
    ) {
        // The method returns at once, and the callback runs later on whatever dispatcher the scope
        // uses.
        scope.launch {
            // Other request types never reach the sender and fail with code "-1".
            if (dataRequest !is NTSPDataRequest) {
                callback.onFailure(
                    "-1",
                    "不支持该请求",
                    IllegalArgumentException("DTSP不支持该请求 : $dataRequest")
                )
                return@launch
            }
            // Failures are mapped in branch order: ServiceApiException keeps its own code, an
            // unknown host gives CV01, socket and coroutine timeouts both give CV02, an HTTP error
            // gives CV03, and anything else gets an empty code. A null message is sent as an empty
            // string.
            domainService.sendDataRequest(dataRequest)
                .onSuccess { response ->
                    callback.onSuccess(response)
                }
                .onFailure { failError ->
                    when (failError) {
                        is ServiceApiException -> callback.onFailure(
                            failError.code,
                            failError.message ?: "",
                            failError
                        )

                        is UnknownHostException -> callback.onFailure(
                            "CV01",
                            failError.message ?: "",
                            failError
                        )

                        is SocketTimeoutException -> callback.onFailure(
                            "CV02",
                            failError.message ?: "",
                            failError
                        )

                        is TimeoutCancellationException -> callback.onFailure(
                            "CV02",
                            failError.message ?: "",
                            failError
                        )

                        is HttpException -> callback.onFailure(
                            "CV03",
                            failError.message ?: "",
                            failError
                        )

                        else -> callback.onFailure(
                            "",
                            failError.message ?: "",
                            failError
                        )
                    }
                }
        }
    }
}
