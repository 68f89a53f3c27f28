/*
 * Streams the digital authorization entries for the VIN currently saved in the SDK preferences
 * data store, exposed through SubjectInteractor. Read failures degrade to empty preferences, and a
 * missing VIN becomes an empty string before it reaches the query.
 */
package com.evberex.lion.digital.core.domain

import android.content.Context
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.SubjectInteractor
import com.evberex.lion.digital.core.database.DigitalDatabase
import com.evberex.lion.digital.core.database.entity.DigitalAuthorizationEntity
import com.evberex.lion.digital.core.digitalSdkDataStore
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

internal class ObserveDigitalAuthorizationList(
    private val androidContext: Context,
    val digitalDatabase: DigitalDatabase
) :
    SubjectInteractor<Unit, List<DigitalAuthorizationEntity>>() {

    /**
     * The opt-in covers transformLatest, which kotlinx.coroutines marks experimental.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun doWork(params: Unit): Flow<List<DigitalAuthorizationEntity>> {
        return androidContext.digitalSdkDataStore.data
            // Fall back to empty preferences when the data store cannot be read
            .catch { emit(emptyPreferences()) }
            .map { it[DIGITAL_SDK_VIN] ?: "" }
            .transformLatest {
                // The query for the previous VIN is cancelled before this one is collected, so key
                // lists for an older VIN never interleave with lists for the new one; every
                // preferences emission restarts it.
                emitAll(digitalDatabase.digitalAuthorizationDao().observeKeysByVin(it))
            }
    }

}
