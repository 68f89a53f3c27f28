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
    UniversalInteractor() {
    /**
     * parameters must be a Long. Any other value, or null, throws before a flow is returned.
     */
    override fun doWork(parameters: Any?): Flow<Result<Any?>> {
        return doWork(parameters as Long)
    }

    protected fun doWork(time: Long): Flow<Result<Any?>> = flow {
        val vin = SdkCoreConfig.getCurrentVin() // 获取vin
        // Each collection emits exactly one result: the verification failure or the vehicle
        // condition.
        verifyUserId(System.currentTimeMillis()).getOrElse {
            emit(Result.failure(it))
            return@flow
        }
        emit(vehicleDataRepository.getVehicleCondition(vin).mapDataResult())
    }
}
