/*
 * Fetches the vehicle status for the VIN kept in the SDK preferences DataStore and emits it once
 * as a Result. doWork reads the VIN, then suspends in vehicleStatusData until VehicleDataCallback
 * resumes it.
 */
package com.evberex.lion.stsp.domain

import android.content.Context
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.UniversalInteractor
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.digital.core.tsp.STSPDataRequest
import com.evberex.lion.stsp.StspDataClient
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class UniversalVehicleStatusInteractor(
    private val androidContext: Context,
    private val repository: StspDataClient
) : UniversalInteractor<Long, Result<String>>() {

    /** Requests the vehicle status; a failed request comes back as a failed [Result] instead of being thrown. */
    private suspend fun vehicleStatusData(vin: String): Result<String> =
        suspendCoroutine { continuation ->
            repository.requestVehicleData(
                dataRequest = STSPDataRequest.VehicleStatusData(vin),
                callback = VehicleDataCallback(continuation)
            )
        }

    override fun doWork(params: Long): Flow<Result<String>> = flow {
       // A failed store read is replaced by empty preferences, so the VIN lookup yields null
       // instead of ending the flow; firstOrNull takes only the first snapshot.
       val vin = androidContext.digitalSdkDataStore.data.catch { exception ->
            emit(emptyPreferences())
        }
            .map { preferences -> preferences[DIGITAL_SDK_VIN] }
            .firstOrNull()

        // A missing VIN is sent as empty text rather than skipping the request.
        val vehicleStatus = vehicleStatusData(vin.orEmpty())

        emit(vehicleStatus)
    }
}
