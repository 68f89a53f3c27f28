/*
 * Looks up the feedback for a vehicle control command. The command's sequence id is paired with
 * the VIN stored in the Digital SDK DataStore and posted to the control-result endpoint. The
 * outcome is emitted once, as a Result holding the response body.
 */
package com.evberex.lion.ntsp.domain

import android.content.Context
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.UniversalInteractor
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.ntsp.data.repository.ServiceHttpParamBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class VehicleControlInteractor(
    private val androidContext: Context,
    private val vehicleControlRepository: ServiceHttpParamBuilder
) : UniversalInteractor<Any, Result<String>>() {
    /**
     * The untyped entry point casts its argument to String, so callers must pass the command's
     * sequence id; any other type throws ClassCastException.
     */
    override fun doWork(params: Any) = fetchControlResult(params as String)

    /**
     * 查询车辆控制指令的反馈结果
     *
     * @param params 唯一标识命令[String]
     */
    protected fun fetchControlResult(params: String): Flow<Result<String>> = flow {
        // 从DigitalSdk的DataStore中读取VIN
        val vin = androidContext.digitalSdkDataStore.data
            .catch { emit(emptyPreferences()) }
            .map { it[DIGITAL_SDK_VIN] }
            .firstOrNull() ?: ""

        // The request body is {"vin": vin, "seq": params}; when no VIN is stored, or the DataStore
        // read fails, vin is sent as an empty string.
        val jsonParam = buildJsonObject {
            put("vin", vin)
            put("seq", params)
        }

        val result = vehicleControlRepository.requestBody("/asd/v1/vehicle/control/result", jsonParam)

        // Only one of the two handlers runs, so the flow emits exactly one value; a successful
        // response with a null body becomes success("").
        result.onSuccess { data ->
            emit(Result.success(data.body ?: ""))
        }

        result.onFailure {
            emit(Result.failure(it))
        }
    }
}
