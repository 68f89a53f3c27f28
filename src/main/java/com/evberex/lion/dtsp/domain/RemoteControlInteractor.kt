/*
 * Sends a remote-control command to the gateway and emits the gateway's seq paired with the
 * original task. The mapper supplies the request path and body fields. User id and VIN (empty when
 * verification fails) are put in ahead of those fields, then the request is posted. Mapping,
 * posting and timeout errors are all folded into one Result, so each collection emits a single
 * value.
 */
package com.evberex.lion.dtsp.domain

import com.evberex.lion.digital.core.UniversalInteractor
import com.evberex.lion.digital.core.domain.DTSPVerifyUserId
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.digital.core.tsp.CmdTask
import com.evberex.lion.dtsp.data.repository.GatewayHttpParamBuilder
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import network.asResult
import kotlin.time.Duration.Companion.seconds

class RemoteControlInteractor(
    private val timeoutSeconds: Int,
    private val verifyUserId: DTSPVerifyUserId,
    val commandJsonMapper: CommandJsonMapper,
    val repository: GatewayHttpParamBuilder
) : UniversalInteractor<CmdTask, Result<Pair<String, CmdTask>>>() {
    override fun doWork(params: CmdTask) = sendCommand(params)

    /**
     * Builds a cold flow; verification, mapping and the HTTP call run only when it is collected.
     */
    protected fun sendCommand(params: CmdTask) = flow {
        // 用户合法时，从 MMKV 读取用户信息；否则使用空参数
        val userIdAndVin = if (verifyUserId(System.currentTimeMillis()).isSuccess) {
            SdkCoreConfig.dtspUserId to SdkCoreConfig.currentVin
        } else {
            "" to ""
        }

        val response = runCatching {
            // On expiry withTimeout throws; runCatching turns that into a failure. For example,
            // with 10 the mapping plus the post must finish within 10 seconds.
            withTimeout(timeoutSeconds.seconds) {
                commandJsonMapper.map(params).fold(
                    onSuccess = { result ->
                        val json = buildJsonObject {
                            put("userId", userIdAndVin.first)
                            put("vin", userIdAndVin.second)
                            // Mapper fields are put after userId and vin, so a mapper key with
                            // either name overwrites that value.
                            result.second.forEach { (key, value) ->
                                put(key, value)
                            }
                        }
                        repository.postToGateway(
                            path = result.first,
                            json
                        )
                    },
                    onFailure = { Result.failure(it) }
                ).asResult()
            }
        }.getOrElse { Result.failure(it) }
        emit(
            if (response.isSuccess) {
                // Only the response's seq is kept, paired with the task that produced it.
                Result.success(Pair(response.getOrThrow().seq, params))
            } else {
                // isSuccess is false here, so exceptionOrNull returns the failure's cause.
                Result.failure(response.exceptionOrNull()!!)
            }
        )
    }
}
