/*
 * Turns the VIN saved in the SDK preferences data store into a live stream of vehicle signal rows
 * for that VIN. Preference read errors are swallowed as empty preferences, and an absent VIN falls
 * back to "". Each VIN value switches the stream to that VIN's DAO observation.
 */
package com.evberex.lion.digital.core.domain

import android.content.Context
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.UniversalInteractor
import com.evberex.lion.digital.core.database.DigitalDatabase
import com.evberex.lion.digital.core.database.entity.VehicleSignalEntity
import com.evberex.lion.digital.core.digitalSdkDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class ObserveVehicleSignal(
    private val androidContext: Context,
    private val database: DigitalDatabase,
) : UniversalInteractor<Unit, List<VehicleSignalEntity>>() {

    override fun doWork(params: Unit): Flow<List<VehicleSignalEntity>> {
        // A failure reading the data store emits empty preferences instead of ending the stream
        // with an error.
        return androidContext.digitalSdkDataStore.data.catch {
            emit(emptyPreferences())
        }.map { preferences ->
            preferences[DIGITAL_SDK_VIN] ?: ""
        }.transformLatest { vin ->
            emitAll(database.vehicleSignalDao().observeByVin(vin))
        }
    }
}
