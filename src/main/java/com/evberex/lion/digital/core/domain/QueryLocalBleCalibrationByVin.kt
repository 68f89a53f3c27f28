/*
 * Reads the saved VIN once, then emits the calibration strings of every BLE calibration row for
 * that VIN as a single list. The flow completes after that one emission, so later VIN changes are
 * not picked up.
 */
package com.evberex.lion.digital.core.domain

import android.content.Context
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.UniversalInteractor
import com.evberex.lion.digital.core.database.DigitalDatabase
import com.evberex.lion.digital.core.digitalSdkDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class QueryLocalBleCalibrationByVin(
    private val androidContext: Context,
    private val digitalDatabase: DigitalDatabase,
) : UniversalInteractor<Long, List<String?>>() {

    override fun doWork(l: Long): Flow<List<String?>> {
        return flow {
            // Data store read errors become empty preferences, so the VIN comes out null rather
            // than failing the flow.
            val vin = androidContext.digitalSdkDataStore.data.catch {
                emit(emptyPreferences())
            }.map { preferences ->
                preferences[DIGITAL_SDK_VIN]
            }.firstOrNull()
            val entities = digitalDatabase.bleCalibrationDao().queryByVin(vin ?: "")
            // The list keeps the DAO's row order and may hold null calibrations.
            emit(entities.map {
                it.calibration
            })
        }
    }

}
