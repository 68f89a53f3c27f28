/*
 * Authenticates an SDK user and emits one Result per collection. doWork calls repository.sdkAuth
 * with both parameters and retries once only if the first call fails. handleAuthResult runs on the
 * first successful response. It decodes the body into STSPSdkAuth, stores the aesKey in
 * StspConfigStore, and emits the decoded userId. If both calls fail, only the second error is
 * emitted.
 */
package com.evberex.lion.stsp.domain

import android.content.Context
import com.evberex.lion.digital.core.UniversalInteractor
import com.evberex.lion.digital.core.basicJson
import com.evberex.lion.digital.core.exception.ServiceApiException
import com.evberex.lion.stsp.data.datastore.StspConfigStore
import com.evberex.lion.stsp.data.model.STSPSdkAuth
import com.evberex.lion.stsp.data.repository.StspDataRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.decodeFromString
import timber.log.Timber

class StatusProvider (
    private val context: Context,
    private val repository: StspDataRepository,
) : UniversalInteractor<Pair<String, String>, Result<String>>() {


    override fun doWork(params: Pair<String, String>) = flow<Result<String>> {
        Timber.d("-tsp : userId" + params.first)
        kotlin.runCatching {
            // A call succeeds only when the repository Result succeeds and errorCode is exactly
            // "200". Any other code throws ServiceApiException, with an empty code when errorCode
            // is null. A null body becomes "", which then fails decoding.
            repository.sdkAuth(params.first, params.second).getOrThrow().run {
                if (errorCode != "200") {
                    throw ServiceApiException(errorCode.orEmpty(), extMessage)
                }
                body.orEmpty()
            }
        }.onSuccess {
            handleAuthResult(it)
            // Ends the flow here, so a decoding failure after a successful call is emitted and
            // does not trigger the retry.
            return@flow
        }
        // 首次鉴权失败后重试一次
        kotlin.runCatching {
            repository.sdkAuth(params.first, params.second).getOrThrow().run {
                if (errorCode != "200") {
                    throw ServiceApiException(errorCode.orEmpty(), extMessage)
                }
                body.orEmpty()
            }
        }.onSuccess {
            handleAuthResult(it)
        }.onFailure {
            emit(Result.failure(it))
        }
    }

    /**
     * Declared on FlowCollector so it can emit into doWork's flow.
     */
    private suspend fun FlowCollector<Result<String>>.handleAuthResult(authBody:String) {
        Timber.d("-tsp :  authSDK result received")
        kotlin.runCatching {
            kotlin.runCatching {
                basicJson().decodeFromString<STSPSdkAuth>(authBody)
            }.onSuccess { auth ->
                StspConfigStore.aesKey = auth.aesKey
                emit(Result.success(auth.userId))
                Timber.v("-tsp :  authSDK aesKey stored")
            }.onFailure {
                Timber.tag("STSPTokenAuth").e(it)
                emit(Result.failure(it))
            }
        }.getOrThrow()
    }

}
