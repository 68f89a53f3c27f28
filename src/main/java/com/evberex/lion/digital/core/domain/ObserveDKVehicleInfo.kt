/*
 * Streams the vehicle rows saved for the VIN currently held in the SDK preferences data store.
 * Each preferences emission is reduced to its VIN, and transformLatest cancels the previous
 * database observation before starting one for that value, so only rows for the latest VIN reach
 * collectors.
 */
package com.evberex.lion.digital.core.domain

import android.content.Context
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.UniversalInteractor
import com.evberex.lion.digital.core.database.DigitalDatabase
import com.evberex.lion.digital.core.database.entity.VehicleEntity
import com.evberex.lion.digital.core.digitalSdkDataStore
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

internal class ObserveDKVehicleInfo(
    private val androidContext: Context,
    val database: DigitalDatabase
) :
    UniversalInteractor<Unit, List<VehicleEntity>>() {

    /**
     * The opt-in is needed because transformLatest is marked experimental in kotlinx.coroutines.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun doWork(params: Unit): Flow<List<VehicleEntity>> {
        return androidContext.digitalSdkDataStore.data
            // Fall back to empty preferences when the data store cannot be read
            .catch { emit(emptyPreferences()) }
            .map { it[DIGITAL_SDK_VIN] ?: "" }
            .transformLatest {
                // Any preference change restarts this query, even one that leaves the VIN
                // unchanged, since the mapped values are not deduplicated.
                emitAll(database.vehicleDao().observeByVin(it))
            }
    }
}
