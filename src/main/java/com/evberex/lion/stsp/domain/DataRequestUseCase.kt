/*
 * Turns a TSP data request into a response body string. The mapper first resolves the request into
 * a url, data, headers and a token, and the token picks which repository call sends it. Each
 * branch unwraps the call's Result, turns a non-success code into a ServiceApiException, and
 * returns the body wrapped in a Result, or an empty string when the body is null. For vehicle
 * status requests on the token 2 path, the body is also patched with a VIN.
 */
package com.evberex.lion.stsp.domain

import android.content.Context
import com.evberex.lion.digital.core.exception.ServiceApiException
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.digital.core.tsp.STSPDataRequest
import com.evberex.lion.digital.core.tsp.TSPDataRequest
import com.evberex.lion.stsp.data.repository.StspDataParamBuilder
import com.evberex.lion.stsp.data.repository.StspDataRepository
import com.evberex.lion.stsp.mapper.TspRequestMapper
import org.json.JSONObject
import timber.log.Timber

class DataRequestUseCase(
    private val context: Context,
    private val dataRequestMapper: TspRequestMapper,
    private val vehicleDataRepository: StspDataRepository,
    private val vehicleDataHwRepository: StspDataParamBuilder
) {
    suspend fun fetchData(task: TSPDataRequest): Result<String> {
        // A failed mapping keeps its own exception. A successful mapping that yields null is
        // reported as a separate failure, so the branches below can rely on a non-null
        // requestInfo.
        val requestInfoResult = dataRequestMapper.map(task)
        val requestInfo = requestInfoResult.getOrNull()
        return when {
            !requestInfoResult.isSuccess -> Result.failure(
                requestInfoResult.exceptionOrNull() ?: Exception("inner exception error")
            )
            requestInfo == null -> Result.failure(Exception("inner value error"))
            else -> when (requestInfo.token) {
                // Only this branch calls the repository inside runCatching, so an exception thrown
                // by the call itself also ends up as a failed Result. In the other branches such
                // an exception is not caught here.
                1 -> runCatching { vehicleDataRepository.rsaDataRequest(
                    requestInfo.url,
                    requestInfo.data,
                    requestInfo.headers
                ).getOrThrow() }.let { response ->
                    runCatching {
                        response.getOrThrow().let { result ->
                            if (result.errorCode != "200") {
                                // Any errorCode other than the string "200", including null, fails
                                // the request, and a null code becomes an empty string in the
                                // exception.
                                throw ServiceApiException(
                                    result.errorCode ?: "",
                                    result.extMessage
                                )
                            } else {
                                result.body ?: ""
                            }
                        }
                    }
                }
                2 -> vehicleDataRepository.aesDataRequest(
                    requestInfo.url,
                    requestInfo.data,
                    requestInfo.headers
                ).let { response ->
                    runCatching {
                        response.getOrThrow().let { result ->
                            if (result.errorCode != "200") {
                                throw ServiceApiException(
                                    result.errorCode ?: "",
                                    result.extMessage
                                )
                            } else {
                                // 这里处理去请求车状态时候的缺少vin问题
                                (result.body ?: "").let { data ->
                                    if (task is STSPDataRequest.VehicleStatusData) {
                                        runCatching {
                                            // The body is parsed as JSON only to check the vin
                                            // field. Because optString yields an empty string for
                                            // a missing key, a body such as {"speed":5} with
                                            // task.vin null gains a vin set to
                                            // SdkCoreConfig.currentVin. If the body is not a JSON
                                            // object, getOrDefault returns it unchanged.
                                            JSONObject(data).apply {
                                                if (this.optString("vin")
                                                        .isEmpty()
                                                ) {
                                                    put(
                                                        "vin",
                                                        task.vin ?: SdkCoreConfig.currentVin
                                                    )
                                                }
                                            }.toString()
                                        }.getOrDefault(data)
                                    } else {
                                        data
                                    }
                                }
                            }
                        }
                    }
                }
                3 -> vehicleDataHwRepository.dataRequest(
                    requestInfo.url,
                    requestInfo.data
                ).let { response ->
                    runCatching {
                        // Unlike the other branches, this one fails only when both checks fail. A
                        // response with code 200 and errorCode "500" still returns its body, and
                        // the exception carries the numeric code rather than errorCode.
                        response.getOrThrow().let { result ->
                            if (result.code != 200 && result.errorCode != "200") {
                                throw ServiceApiException(
                                    result.code.toString(),
                                    result.msg
                                )
                            } else {
                                result.body ?: ""
                            }
                        }
                    }
                }
                else -> vehicleDataRepository.commonDataRequest(
                    requestInfo.url,
                    requestInfo.data,
                    headers = requestInfo.headers
                ).let { response ->
                    runCatching {
                        response.getOrThrow().let { result ->
                            if (result.errorCode != "200") {
                                // Here a null errorCode is reported as "-1" instead of an empty
                                // string.
                                throw ServiceApiException(
                                    result.errorCode ?: "-1",
                                    result.extMessage
                                )
                            } else {
                                result.body ?: ""
                            }
                        }
                    }
                }
            }
        }.also {
            // This runs on the result of the whole when, so both successes and failures are logged
            // with the task that produced them.
            Timber.tag("lion_http_result").i("返回解析数据 ：${it}   task:${task}")
        }
    }
}
