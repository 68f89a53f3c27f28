/*
 * Loads the stored VIN, requests its vehicle status through the client and returns the text
 * directly, so a failed request surfaces as a thrown exception. doWork suspends in
 * vehicleStatusData until VehicleStatusCallback resumes it with a Result.
 */
package com.evberex.lion.stsp.domain

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.Interactor
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.digital.core.tsp.STSPDataRequest
import com.evberex.lion.stsp.StspDataClient
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class VehicleStatusInteractor(
    private val androidContext: Context,
    private val repository: StspDataClient,
) : Interactor<Long, String>() {

    /** Requests the vehicle status; a failed request comes back as a failed [Result] instead of being thrown. */
    private suspend fun vehicleStatusData(vin: String): Result<String> =
        suspendCoroutine { continuation ->
            repository.requestVehicleData(
                dataRequest = STSPDataRequest.VehicleStatusData(vin),
                callback = VehicleStatusCallback(continuation),
            )
        }

    override suspend fun doWork(params: Long): String {
        // A read error yields empty preferences, so the VIN becomes null and is sent as empty
        // text; only the first snapshot is read.
        val vin = androidContext.digitalSdkDataStore.data.catch { it: Throwable ->
            emit(emptyPreferences())
        }
            .map { it: Preferences -> it.get(DIGITAL_SDK_VIN) }
            .firstOrNull()
        // getOrThrow rethrows the callback's throwable to the caller.
        return vehicleStatusData(vin.orEmpty()).getOrThrow()
    }
}
