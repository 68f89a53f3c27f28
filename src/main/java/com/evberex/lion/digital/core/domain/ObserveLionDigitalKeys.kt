/*
 * Streams the digital key rows saved for whichever VIN is currently stored in the SDK preference
 * store. When that stored VIN changes, it switches to the new VIN's rows.
 */
package com.evberex.lion.digital.core.domain

import android.content.Context
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.SubjectInteractor
import com.evberex.lion.digital.core.database.DigitalDatabase
import com.evberex.lion.digital.core.database.entity.DigitalKeyEntity
import com.evberex.lion.digital.core.digitalSdkDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import timber.log.Timber

internal class ObserveLionDigitalKeys(
    private val androidContext: Context,
    private val digitalDatabase: DigitalDatabase,
) : SubjectInteractor<Unit, List<DigitalKeyEntity>>() {
    /**
     * A failed preference read is replaced by one empty preference set. The missing VIN then
     * becomes an empty string, so the key query still runs with that value instead of the flow
     * ending in an error.
     */
    override fun doWork(params: Unit): Flow<List<DigitalKeyEntity>> =
        androidContext.digitalSdkDataStore.data
            .catch { emit(emptyPreferences()) }
            .map { preferences -> preferences[DIGITAL_SDK_VIN] ?: "" }
            .transformLatest {
                // 每次 VIN 变化时重新订阅当前 VIN 的数字钥匙
                Timber.d("observeKeysByVin vin : $it")
                emitAll(digitalDatabase.digitalKeyDao().observeKeysByVin(it))
            }
}
