/*
 * Reads the VIN saved in the SDK data store and queries vehicle data for it through the
 * repository. The query result is returned as a JsonElement, or the failure is rethrown.
 */
package com.evberex.lion.ntsp.domain

import android.content.Context
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.Interactor
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.ntsp.data.repository.VehicleDataRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.JsonElement
import utils.ResultWrapper

class VinSyncInteractor(
    private val androidContext: Context,
    private val repository: VehicleDataRepository
) : Interactor<Long, JsonElement?>() {
    /**
     * firstOrNull reads only the current preferences; when no VIN is stored, an empty string is
     * still passed to queryByVin.
     */
    override suspend fun doWork(params: Long): JsonElement? {
        // Read the stored VIN; a failing data store counts as empty preferences
        val vin = androidContext.digitalSdkDataStore.data
            .catch { emit(emptyPreferences()) }
            .map { it[DIGITAL_SDK_VIN] }
            .firstOrNull().orEmpty()
        // getOrThrow rethrows a failed query to the caller instead of returning null.
        return ResultWrapper.toResult(repository.queryByVin(vin)).getOrThrow()
    }
}
