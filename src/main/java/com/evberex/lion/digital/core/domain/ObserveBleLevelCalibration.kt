/*
 * Streams the BLE level calibration rows for the vehicle whose VIN is stored in the SDK preference
 * data store, re-querying the database whenever that stored VIN changes. A missing VIN key is
 * turned into an empty string before the lookup.
 */
package com.evberex.lion.digital.core.domain

import android.content.Context
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.SubjectInteractor
import com.evberex.lion.digital.core.database.DigitalDatabase
import com.evberex.lion.digital.core.database.entity.BleLevelCalibrationEntity
import com.evberex.lion.digital.core.digitalSdkDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class ObserveBleLevelCalibration(
    private val androidContext: Context,
    private val digitalDatabase: DigitalDatabase,
) : SubjectInteractor<Unit, List<BleLevelCalibrationEntity>>() {

    /**
     * flatMapLatest cancels the query for the previous VIN when a new one arrives, so rows for an
     * old VIN are not emitted afterwards.
     */
    override fun doWork(params: Unit): Flow<List<BleLevelCalibrationEntity>> =
        androidContext.digitalSdkDataStore.data
            // Fall back to empty preferences when the data store cannot be read
            .catch { emit(emptyPreferences()) }
            .map { prefs -> prefs[DIGITAL_SDK_VIN].orEmpty() }
            .flatMapLatest { vin -> digitalDatabase.bleLevelCalibrationDao().observeAll(vin) }
}
