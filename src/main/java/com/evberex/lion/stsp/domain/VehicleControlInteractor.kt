/*
 * Looks up the result of a remote command. Given a send id, a one-shot flow reads the stored VIN,
 * sends it with the id to the repository, and emits a single Result holding either the response
 * body or a ServiceApiException.
 */
package com.evberex.lion.stsp.domain

import android.content.Context
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.UniversalInteractor
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.digital.core.exception.ServiceApiException
import com.evberex.lion.stsp.data.repository.VehicleRemoteParamBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class VehicleControlInteractor(
    private val context: Context,
    private val vehicleControlRepository: VehicleRemoteParamBuilder
) : UniversalInteractor<String, Result<String>>() {

    // 处理远程命令返回结果
    override fun doWork(params: String): Flow<Result<String>> {
        return observeControlResult(params)
    }

    // 查询车辆的远程指令返回结果
    protected fun observeControlResult(params: String): Flow<Result<String>> {
        return flow {
            // A DataStore read error is replaced by empty preferences and only the first snapshot
            // is taken, so a missing or unreadable VIN is sent as an empty string.
            val vin = context.digitalSdkDataStore.data.catch {
                emit(emptyPreferences())
            }.map { prefs ->
               prefs[DIGITAL_SDK_VIN]
            }.firstOrNull() ?: ""
            val jsonRequest = buildJsonObject {
                put("vin", vin)
                put("sendId", params)
            }
            val emitResult = vehicleControlRepository.queryRemoteResult(jsonRequest)
            // Failures are emitted as a failed Result rather than thrown into the flow. An
            // errorCode other than "200", including null, becomes an exception with an empty code.
            emit(runCatching {
                emitResult.getOrThrow().let {
                    if (it.errorCode != "200") {
                        throw ServiceApiException(it.errorCode ?: "", it.extMessage)
                    } else {
                        it.body?:""
                    }
                }
            })
        }
    }
}
