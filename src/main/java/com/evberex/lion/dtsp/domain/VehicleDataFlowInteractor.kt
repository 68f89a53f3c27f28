/*
 * Emits one Result per collection. The Result is either the user check's failure or the condition
 * of the vehicle whose VIN is in the SDK config.
 */
package com.evberex.lion.dtsp.domain

import com.evberex.lion.digital.core.UniversalInteractor
import com.evberex.lion.digital.core.domain.DTSPVerifyUserId
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.dtsp.data.repository.VehicleDataHttpParamBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import results.mapDataResult

internal class VehicleDataFlowInteractor(
    private val verifyUserId: DTSPVerifyUserId,
    private val vehicleDataRepository: VehicleDataHttpParamBuilder
) :
    UniversalInteractor<Long, Result<String>>() {

    override fun doWork(params: Long): Flow<Result<String>> = flow {
        val vin = SdkCoreConfig.currentVin // 获取vin
        verifyUserId(System.currentTimeMillis()).getOrElse {
            emit(Result.failure(it))
            // Leaving the flow right after the failure is emitted means no condition query is sent
            // for an unverified user.
            return@flow
        }
        emit(vehicleDataRepository.getVehicleCondition(vin).mapDataResult())
    }
}
