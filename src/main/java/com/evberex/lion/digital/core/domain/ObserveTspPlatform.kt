/*
 * Emits the current vehicle's platform number, re-evaluated whenever the SDK preferences or the
 * stored vehicle list change. Resolution follows the same order as ObserveTspInfo, with no brand
 * default. An explicit stored "0", "1" or "2" comes first, then the flag of the row whose VIN
 * matches, and -1 when neither applies.
 */
package com.evberex.lion.digital.core.domain

import android.content.Context
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.DIGITAL_TSP_PLATFORM
import com.evberex.lion.digital.core.SubjectInteractor
import com.evberex.lion.digital.core.database.DigitalDatabase
import com.evberex.lion.digital.core.digitalSdkDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import timber.log.Timber

class ObserveTspPlatform(
    private val androidContext: Context,
    private val database: DigitalDatabase,
) : SubjectInteractor<Unit, Int>() {
    override fun doWork(params: Unit): Flow<Int> {
        return combine(androidContext.digitalSdkDataStore.data.catch {
            emit(emptyPreferences())
        }.map { preferences ->
            val vin = preferences[DIGITAL_SDK_VIN] ?: ""
            val tspPlatform = preferences[DIGITAL_TSP_PLATFORM] ?: ""
            vin to tspPlatform
        }, database.bfgVehicleDao().queryAll()) { pair, entityList ->
            Timber.tag("ObserveTspPlatform").v("vin : $pair, entities : $entityList")
            when (pair.second) {
                "0" -> 0
                "1" -> 1
                "2" -> 2
                else -> {
                    val entity = entityList.firstOrNull { it.vin == pair.first }
                    // For example, platform "" and VIN "ABC" give -1 when there is no row for ABC,
                    // and give 1 when that row's flag is 1.
                    entity?.flag ?: -1
                }
            }
        }
    }

}
