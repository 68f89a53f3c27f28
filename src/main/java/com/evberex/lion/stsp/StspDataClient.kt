/*
 * Implements TSPDataClient by running each request in the given coroutine scope through the
 * Koin-injected DataRequestUseCase and reporting the outcome to the callback. Failures are mapped
 * to string error codes by exception type. A Login response first persists the user id and token,
 * and a TokenAuth response first updates StspConfigStore.aesKey. Any other request's response
 * string goes straight to onSuccess.
 */
package com.evberex.lion.stsp

import androidx.datastore.preferences.core.edit
import com.evberex.lion.digital.core.DIGITAL_SDK_TSP_TOKEN
import com.evberex.lion.digital.core.DIGITAL_SDK_TSP_USER_ID
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.digital.core.basicJson
import com.evberex.lion.digital.core.callback.OnResultCallback
import com.evberex.lion.digital.core.exception.ServiceApiException
import com.evberex.lion.digital.core.tsp.STSPDataRequest
import com.evberex.lion.digital.core.tsp.TSPDataClient
import com.evberex.lion.digital.core.tsp.TSPDataRequest
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.stsp.data.datastore.StspConfigStore
import com.evberex.lion.stsp.data.model.STSPLoginInfo
import com.evberex.lion.stsp.data.model.STSPSdkAuth
import com.evberex.lion.stsp.domain.DataRequestUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException
import timber.log.Timber
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class StspDataClient(private val androidContext: android.content.Context, private val scope: CoroutineScope) :
    KoinComponent, TSPDataClient {

    /**
     * Resolved lazily from Koin on first use, so the DataRequestUseCase binding must be registered
     * before the first request.
     */
    private val domainClient by inject<DataRequestUseCase>()

    override fun requestVehicleData(
        dataRequest: TSPDataRequest,
        callback: OnResultCallback<String?>
    ) {
        // The call returns at once, and the callback is invoked later from this coroutine, on
        // whatever dispatcher the scope uses.
        scope.launch {
            val result = domainClient.fetchData(dataRequest)
            result.onFailure {
                val msg = it.message ?: ""
                // ServiceApiException keeps its own code. UnknownHostException maps to CV01, both
                // socket and coroutine timeouts map to CV02, HttpException maps to CV03, and
                // anything else gets an empty code. For example, a withTimeout expiry inside
                // fetchData reports CV02.
                when (it) {
                    is ServiceApiException -> {
                        callback.onFailure(it.code, msg, it)
                    }

                    is UnknownHostException -> {
                        callback.onFailure("CV01", msg, it)
                    }

                    is SocketTimeoutException -> {
                        callback.onFailure("CV02", msg, it)
                    }

                    is TimeoutCancellationException -> {
                        callback.onFailure("CV02", msg, it)
                    }

                    is HttpException -> {
                        callback.onFailure("CV03", msg, it)
                    }

                    else -> {
                        callback.onFailure("", msg, it)
                    }
                }
                // Ends the coroutine after the failure has been reported once.
                return@launch
            }.onSuccess { data ->
                // A login response stores userId and token in both DataStore and MMKV. edit
                // suspends until it is written, so this happens before onSuccess. A decode or
                // storage failure is logged and reported through onFailure instead.
                if (dataRequest is STSPDataRequest.Login) {
                    runCatching {
                        val loginInfo = basicJson().decodeFromString<STSPLoginInfo>(data)

                        androidContext.digitalSdkDataStore.edit {
                            it[DIGITAL_SDK_TSP_USER_ID] = loginInfo.userId
                            it[DIGITAL_SDK_TSP_TOKEN] = loginInfo.token
                        }

                        // The same values are also written to MMKV under the keys tsp_user_id and
                        // tsp_token.
                        SdkCoreConfig.mmkv.encode("tsp_user_id", loginInfo.userId)
                        SdkCoreConfig.mmkv.encode("tsp_token", loginInfo.token)

                    }.onFailure { e ->
                        Timber.e(e)
                        callback.onFailure("", e.message ?: "", e)
                        // Skips the TokenAuth step and callback.onSuccess, so the caller sees
                        // exactly one failure and no success.
                        return@launch
                    }
                }

                // A failure to decode the auth response is logged and reported through onFailure;
                // aesKey then stays unchanged.
                if (dataRequest is STSPDataRequest.TokenAuth) {
                    runCatching {
                        val auth = basicJson().decodeFromString<STSPSdkAuth>(data)
                        StspConfigStore.aesKey = auth.aesKey
                        Timber.tag("lion_http_key").d("aeskey updated")

                    }.onFailure {
                        Timber.tag("lion_http_key").e(it)
                        callback.onFailure("", it.message ?: "", it)
                        // Returning here prevents onSuccess from running after an auth decode
                        // failure.
                        return@launch
                    }
                }
                // Reached only if any Login or TokenAuth handling succeeded, and the raw response
                // string is passed on unchanged.
                callback.onSuccess(data)
            }
        }
    }
}
