/*
 * Emits whether the current vehicle belongs to the platform number passed as params, and
 * recomputes this whenever the SDK preferences or the stored vehicle list change. The stored VIN
 * and platform are read from preferences, and a read error becomes empty preferences, so both
 * values fall back to empty strings. An explicit platform of "0", "1" or "2" decides the result
 * directly. Otherwise the matching vehicle row's flag decides it, and without such a row the app
 * brand chooses a default.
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

class ObserveTspInfo(
    private val androidContext: Context,
    private val appBrand: String,
    private val database: DigitalDatabase,
) : SubjectInteractor<Int, Boolean>() {
    override fun doWork(params: Int): Flow<Boolean> {
        // combine waits for both sources to emit once, then re-emits on every new value from
        // either source.
        return combine(androidContext.digitalSdkDataStore.data.catch {
            emit(emptyPreferences())
        }.map { preferences ->
            val vin = preferences[DIGITAL_SDK_VIN] ?: ""
            val tspPlatform = preferences[DIGITAL_TSP_PLATFORM] ?: ""
            vin to tspPlatform
        }, database.bfgVehicleDao().queryAll()) { pair, entityList ->
            when (pair.second) {
                "0" -> params == 0
                "1" -> params == 1
                "2" -> params == 2
                else -> {
                    // For example, platform "" and VIN "ABC" with a row for ABC whose flag is 2
                    // gives true only when params is 2.
                    val entity = entityList.firstOrNull { it.vin == pair.first }
                    if (entity == null) {
                        // No stored vehicle: fall back to the brand's default platform
                        (pair.first.isNotEmpty()) && when (appBrand) {
                            "chery" -> {
                                params == 1
                            }

                            "chery-ev" -> params == 2
                            "icar" -> params == 2
                            "exceed-star" -> params == 1
                            "jetour" -> params == 2
                            "jetour-cross" -> params == 0
                            else -> {
                                // An empty VIN short-circuits the && above, so it yields false
                                // before any brand is checked.
                                params == 0
                            }
                        }
                    } else {
                        params == entity.flag
                    }
                }
            }
        }
    }
}
