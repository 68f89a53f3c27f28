/*
 * Streams the car-key protocols stored for the VIN held in the SDK preferences store. The
 * preference flow is reduced to a VIN string, switched to the DAO's live query for that VIN, and
 * each entity list is mapped to CarKeyProtocolInfo values.
 */
package com.evberex.lion.digital.core.domain

import android.content.Context
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.digital.core.SubjectInteractor
import com.evberex.lion.digital.core.carkey.CarKeyProtocol
import com.evberex.lion.digital.core.carkey.CarKeyProtocolInfo
import com.evberex.lion.digital.core.database.DigitalDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import timber.log.Timber

class ObserveSupportedProtocol(
    private val androidContext: Context,
    private val database: DigitalDatabase,
) : SubjectInteractor<Unit, List<CarKeyProtocolInfo>>() {
    override fun doWork(params: Unit): Flow<List<CarKeyProtocolInfo>> {
        val dataStore = androidContext.digitalSdkDataStore
        // transformLatest cancels the previous DAO observation whenever a new VIN arrives, so
        // emitted lists only reflect the latest VIN; a missing key is queried as an empty string.
        return dataStore.data
            // A failing store read falls back to empty preferences, i.e. no VIN
            .catch { emit(emptyPreferences()) }
            .map { it[DIGITAL_SDK_VIN] ?: "" }
            .transformLatest { vin ->
                emitAll(database.lionDKProtocolDao().observeByVin(vin))
            }
            .map { entities ->
                Timber.tag("ObserveSupportedProtocol").i("entities : $entities")
                entities.map {
                    // Only the protocol field is converted, through CarKeyProtocol.protocolCodeOf;
                    // the other fields pass through unchanged.
                    CarKeyProtocolInfo(
                        it.vin,
                        CarKeyProtocol.protocolCodeOf(it.protocol),
                        it.target,
                        it.orderFlag,
                        it.protocolFlag,
                    )
                }
            }
    }
}
