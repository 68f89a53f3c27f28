/*
 * Sends a vehicle remote-control command as a cold flow that emits exactly one Result per
 * collection. It reads the user ID and VIN from the SDK DataStore through UserVinFlow and turns
 * the CmdTask into a command name and arguments with the mapper. It wraps these in a JSON body and
 * passes them to the repository. The response must carry error code "200" and a body that decodes
 * as RemoteControlSendResult; a nonzero sendId is emitted paired with the original task, and every
 * other outcome is emitted as a failure.
 */
package com.evberex.lion.stsp.domain

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.DIGITAL_SDK_TSP_USER_ID
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.UniversalInteractor
import com.evberex.lion.digital.core.basicJson
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.digital.core.exception.ServiceApiException
import com.evberex.lion.digital.core.tsp.CmdTask
import com.evberex.lion.stsp.data.datastore.StspConfigStore
import com.evberex.lion.stsp.data.model.RemoteControlSendResult
import com.evberex.lion.stsp.data.repository.VehicleRemoteParamBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

/**
 * timeoutSeconds bounds only the mapping and request step; reading preferences and decoding the
 * response run outside that timeout.
 */
class RemoteControlInteractor(
    private val androidContext: Context,
    private val timeoutSeconds: Int,
    private val cmdTaskMapper: RemoteCommandMapper,
    private val repository: VehicleRemoteParamBuilder
) : UniversalInteractor<CmdTask, Result<Pair<String, CmdTask>>>() {

    /**
     * Hands the task to sendCommand; nothing is sent until the returned flow is collected.
     */
    override fun doWork(params: CmdTask) = sendCommand(params)

    /**
     * 车辆远程控制
     */
    protected fun sendCommand(params: CmdTask) = flow<Result<Pair<String, CmdTask>>> {
        // firstOrNull takes only the first preferences snapshot and stops collecting. A read error
        // is replaced by empty preferences, so both values fall back to empty strings, and the
        // elvis covers a flow that completes without emitting.
        val (userId, vin) = UserVinFlow(
            androidContext.digitalSdkDataStore
                .data
                .catch { emit(emptyPreferences()) }
        ).firstOrNull() ?: ("" to "")
        Timber.d("lion_okhttp :vehicleControl CmdTask params:$params")
        val result = kotlin
            .runCatching {
                // When the limit passes, withTimeout throws; runCatching catches that like any
                // other exception, so a timeout is emitted as a failure instead of ending the
                // collection with an exception.
                withTimeout(timeoutSeconds.seconds) {
                    val command = cmdTaskMapper.buildCommand(params)
                    if (command.isSuccess) {
                        // A successful mapping whose value is null falls through to the "inner
                        // value error" failure.
                        command.getOrNull()?.let { (cmd, args) ->
                            buildJsonObject {
                                put("userId", userId)
                                put("vin", vin)
                                put("modelCode", "KX65EV")
                                put("pcode", StspConfigStore.pcode)
                                // Arguments are put after the fixed keys, so an argument named
                                // userId, vin, modelCode or pcode replaces that fixed value.
                                args.forEach {
                                    put(it.key, it.value)
                                }
                            }.let {
                                repository.sendRemoteRequest(cmd, it)
                            }
                        } ?: Result.failure(Exception("inner value error"))
                    } else {
                        // A failed mapping keeps its own exception; mapCatching below skips it,
                        // and getOrThrow rethrows it into the enclosing runCatching.
                        Result.failure(command.exceptionOrNull() ?: Exception("inner exception error"))
                    }.mapCatching {
                        // 响应判断
                        if (it.errorCode != "200") {
                            // Any code other than the exact string "200", including null, throws
                            // here; a null code is passed on as an empty string.
                            throw ServiceApiException(
                                it.errorCode ?: "", it.extMessage
                            )
                        }
                        // A null body becomes "", which then fails decoding and is emitted as a
                        // failure.
                        it.body ?: ""
                    }.getOrThrow()
                }
            }.getOrElse {
                // return@flow ends the flow after this single failure, so nothing else is emitted.
                emit(Result.failure(it))
                return@flow
            }
        Timber.d("lion_okhttp :vehicleControl controlResult:${result}")
        // A response that cannot be decoded is logged and emitted as a failure.
        val sendResult = runCatching {
            basicJson().decodeFromString<RemoteControlSendResult>(result)
        }.getOrElse {
            Timber.e("发送远控控指令 $it")
            emit(Result.failure(it))
            return@flow
        }
        run {
            // A missing sendId counts as "0", meaning refusal. For example, sendId null with
            // isAuth "0" gives the CV20 failure, while sendId "17" gives success carrying "17".
            val sendId = (sendResult.sendId ?: "0")
            // 失败情况处理
            if (sendId == "0") {
                // Only isAuth exactly "0" selects the verification error; null or any other value
                // gives CV04.
                sendResult.isAuth.let { isAuth ->
                    if (isAuth == "0") {
                        // 未实名认证
                        emit(
                            Result.failure(
                                ServiceApiException(
                                    "CV20", "未实名认证,请先实名认证"
                                )
                            )
                        )
                    } else {
                        // 其它情况
                        emit(
                            Result.failure(
                                ServiceApiException(
                                    "CV04", "远控失败"
                                )
                            )
                        )
                    }
                }
                // A refused command is not queued.
                return@flow
            }
            // The success value pairs the server's sendId with the unchanged input task.
            emit(Result.success(Pair(sendId, params)))
        }
    }

    /**
     * 获取用户ID和VIN车架号
     */
    private class UserVinFlow(
        private val source: Flow<Preferences>,
    ) : Flow<Pair<String, String>> {

        /**
         * Each preferences value from source is mapped and forwarded, so this flow emits one pair
         * per preferences value that source emits.
         */
        override suspend fun collect(collector: FlowCollector<Pair<String, String>>) {
            source.collect(PreferencesUserVinMapper(collector))
        }

        /**
         * 用户ID、VIN车架号
         */
        private class PreferencesUserVinMapper(
            private val collector: FlowCollector<Pair<String, String>>
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                // 用户ID
                val userId = value[DIGITAL_SDK_TSP_USER_ID] ?: ""
                // VIN车架号
                val vin = value[DIGITAL_SDK_VIN] ?: ""
                // Missing keys yield empty strings rather than null, so downstream always receives
                // two strings.
                collector.emit(userId to vin)
            }
        }
    }
}
