/*
 * Maps a data request to a path and JSON body, posts it through the repository and converts the
 * reply with toDataResult. A mapping failure returns early, before any network call.
 */
package com.evberex.lion.ntsp.domain

import com.evberex.lion.digital.core.tsp.NTSPDataRequest
import com.evberex.lion.ntsp.data.repository.VehicleDataRepository
import com.evberex.lion.ntsp.mapper.NtspRequestMapper
import util.toDataResult

class DataRequestUseCase(
    private val dataRequestMapper: NtspRequestMapper,
    private val vehicleDataRepository: VehicleDataRepository,
) {
    suspend fun requestData(request: NTSPDataRequest): Result<Any?> {
        val result = dataRequestMapper.map(request)
        if (result.isFailure) {
            return Result.failure(result.exceptionOrNull() ?: Exception("inner exception error"))
        }
        // A successful mapping that holds null also becomes a failure, so send only ever receives
        // a non-null pair.
        val pair =
            result.getOrNull() ?: return Result.failure(Exception("inner value error"))
        val path = pair.first
        val body = pair.second
        return vehicleDataRepository.send(
            path = path, body = body
        ).toDataResult()
    }
}
