/*
 * Streams the shared car key links saved for the VIN currently held in the SDK preference data
 * store, switching the database query each time that VIN changes. An absent VIN key becomes an
 * empty string.
 */
package com.evberex.lion.digital.core.domain

import android.content.Context
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.SubjectInteractor
import com.evberex.lion.digital.core.database.DigitalDatabase
import com.evberex.lion.digital.core.database.entity.CarKeySharedLinkEntity
import com.evberex.lion.digital.core.digitalSdkDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class ObserveDKSharedLink(
    private val androidContext: Context,
    private val digitalDatabase: DigitalDatabase,
) : SubjectInteractor<Unit, List<CarKeySharedLinkEntity>>() {

    /**
     * Once catch has emitted the fallback, the preference flow is finished, so later VIN changes
     * are no longer followed and only the last query keeps emitting.
     */
    override fun doWork(params: Unit): Flow<List<CarKeySharedLinkEntity>> =
        androidContext.digitalSdkDataStore.data
            // Fall back to empty preferences when the data store cannot be read
            .catch { emit(emptyPreferences()) }
            .map { prefs -> prefs[DIGITAL_SDK_VIN].orEmpty() }
            .flatMapLatest { vin -> digitalDatabase.carKeySharedLinkDao().observeAll(vin) }
}
