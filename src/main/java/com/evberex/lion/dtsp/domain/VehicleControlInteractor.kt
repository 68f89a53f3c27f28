/*
 * Builds a flow that checks the user and then asks the gateway for the result of a vehicle control
 * command, naming the command by its sequence string. The VIN comes from the shared SDK config
 * when the flow is collected. The answer goes out once, as a Result.
 */
package com.evberex.lion.dtsp.domain

import com.evberex.lion.digital.core.UniversalInteractor
import com.evberex.lion.digital.core.domain.DTSPVerifyUserId
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.dtsp.data.repository.GatewayHttpParamBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import results.mapGatewayResult

/**
 * 获取车控结果信息
 *
 * @property verifyUserId 校验用户信息的用例
 */
internal class VehicleControlInteractor(
    private val verifyUserId: DTSPVerifyUserId,
    private val vehicleControlRepository: GatewayHttpParamBuilder
) : UniversalInteractor<String, Result<JsonElement>>() {


    override fun doWork(params: String): Flow<Result<JsonElement>> {
        return createControlFlow(params)
    }

    /**
     * The flow is cold, so nothing runs until it is collected. Each collection repeats the check
     * and the request, and emits exactly one item: the check's failure or the mapped gateway
     * response.
     */
    protected fun createControlFlow(controlSeq: String): Flow<Result<JsonElement>> = flow {
        val vin = SdkCoreConfig.currentVin // 获取vin
        verifyUserId(System.currentTimeMillis()).getOrElse { e ->
            emit(Result.failure(e))
            return@flow
        }

        // For example, controlSeq "12" gives the body {"vin": current VIN, "seq": "12"}.
        val requestBody = buildJsonObject {
            put("vin", vin)
            put("seq", controlSeq)
        }
        val response = vehicleControlRepository.findRemoteResult(requestBody)

        // 发射最终结果
        emit(response.mapGatewayResult())
    }
}
