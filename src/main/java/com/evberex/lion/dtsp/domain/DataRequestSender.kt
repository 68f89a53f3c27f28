/*
 * Checks the user, turns an NTSPDataRequest into a pair of values with the mapper, and posts that
 * pair as vehicle data. The first failing step ends the call, and its error comes back as the
 * failed Result.
 */
package com.evberex.lion.dtsp.domain

import com.evberex.lion.digital.core.domain.DTSPVerifyUserId
import com.evberex.lion.digital.core.tsp.NTSPDataRequest
import com.evberex.lion.dtsp.data.repository.VehicleDataHttpParamBuilder
import com.evberex.lion.dtsp.mapper.DtspRequestMapper
import results.mapDataResult

/**
 * 校验用户后转换并发送车辆数据请求
 *
 * @property verifyUserId 校验用户信息的用例
 * @property dataRequestMapper 数据转换类
 */
internal class DataRequestSender(
    private val verifyUserId: DTSPVerifyUserId,
    private val dataRequestMapper: DtspRequestMapper,
    private val vehicleDataRepository: VehicleDataHttpParamBuilder
) {
    suspend fun sendDataRequest(request: NTSPDataRequest): Result<String> {
        // Only a failure matters here, and the verified value is thrown away. A call stamped with
        // the current time that succeeds lets the request go on.
        verifyUserId(System.currentTimeMillis()).getOrElse {
            return Result.failure(it)
        }
        // The mapper can succeed with null. That case becomes an "inner value error" failure, so
        // only a non-null pair reaches the post.
        val pair = dataRequestMapper.mapRequest(request).getOrElse {
            return Result.failure(it)
        } ?: return Result.failure(Exception("inner value error"))

        return vehicleDataRepository.postVehicleData(pair.first, pair.second).mapDataResult()
    }
}
