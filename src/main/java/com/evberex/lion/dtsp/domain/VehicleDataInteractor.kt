/*
 * A suspending form of the vehicle data lookup: it checks the user, then fetches the condition for
 * the current VIN.
 */
package com.evberex.lion.dtsp.domain

import com.evberex.lion.digital.core.Interactor
import com.evberex.lion.digital.core.domain.DTSPVerifyUserId
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.dtsp.data.repository.VehicleDataHttpParamBuilder
import results.mapDataResult

internal class VehicleDataInteractor(
    private val verifyUserId: DTSPVerifyUserId,
    private val vehicleDataRepository: VehicleDataHttpParamBuilder
) :
    Interactor<Long, String>() {
    override suspend fun doWork(params: Long): String {
        val vin = SdkCoreConfig.currentVin // 获取vin
        // Errors are rethrown rather than wrapped, so doWork's callers get both check failures and
        // request failures as exceptions.
        verifyUserId(System.currentTimeMillis()).getOrElse {
            throw it
        }
        return vehicleDataRepository.getVehicleCondition(vin).mapDataResult().getOrThrow()
    }
}
