/*
 * Saves the vehicle selection described by a LionVehicleInfo and passes the same object on. The
 * platform string is mapped to a number, and the sanitized strings go into the SDK preferences
 * DataStore. For a usable VIN, the vehicle row and its numeric platform are also written to the
 * Room database and MMKV. The flow is cold, so none of this runs until a collector subscribes.
 */
package com.evberex.lion.digital.core.domain

import android.content.Context
import androidx.datastore.preferences.core.edit
import com.evberex.lion.digital.core.DIGITAL_DK_PLATFORM
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.DIGITAL_TSP_PLATFORM
import com.evberex.lion.digital.core.DIGITAL_TSP_USERID_PLATFORM
import com.evberex.lion.digital.core.LionVehicleInfo
import com.evberex.lion.digital.core.UniversalInteractor
import com.evberex.lion.digital.core.database.DigitalDatabase
import com.evberex.lion.digital.core.database.entity.BFGVehicleEntity
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class UpdateVehicleInfo(
    private val androidContext: Context,
    private val database: DigitalDatabase,
    private val brand: String
) : UniversalInteractor<LionVehicleInfo, LionVehicleInfo>() {
    override fun doWork(params: LionVehicleInfo): Flow<LionVehicleInfo> = flow {
        // Only "0", "1" and "2" map to their own number; any other value, including "null", keeps
        // -1. For example, "3" is stored as platform -1.
        var intTspServer = -1
        when (params.tspPlatform) {
            "0" -> {
                intTspServer = 0
            }
            "1" -> {
                intTspServer = 1
            }
            "2" -> {
                intTspServer = 2
            }
        }
        // edit suspends until the preferences are persisted, so the database and MMKV writes below
        // only happen after this succeeds.
        androidContext.digitalSdkDataStore.edit {
            it[DIGITAL_SDK_VIN] = if ("null" == params.vin) "" else params.vin
            it[DIGITAL_TSP_PLATFORM] = if ("null" == params.tspPlatform) "" else params.tspPlatform
            it[DIGITAL_DK_PLATFORM] = if ("null" == params.dkPlatform) "" else params.dkPlatform
            // The literal strings "null" and "-1" are both treated as no user id and saved as an
            // empty string.
            it[DIGITAL_TSP_USERID_PLATFORM] = if ("null" == (params.userIdPlatform)||"-1" == (params.userIdPlatform))
                "" else params.userIdPlatform
        }
        // The VIN is the database key and the MMKV key, so an empty or "null" VIN skips both
        // writes rather than creating a bogus entry.
        if (params.vin.isNotEmpty() && "null" != params.vin) {
            val bfgVehicleDao = database.bfgVehicleDao()
            val bfgVehicleEntity = BFGVehicleEntity(params.vin, intTspServer)
            Timber.d("VehicleDao更新车辆 $bfgVehicleEntity}")
            bfgVehicleDao.upsertEntities(listOf(bfgVehicleEntity))
            SdkCoreConfig.mmkv.encode(params.vin, intTspServer)
        }

        // Emits the caller's params unchanged, not the sanitized values that were stored.
        emit(params)
    }
}
