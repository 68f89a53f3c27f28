/*
 * Clears the signed-in session on logout in three steps. It blanks the session keys in the MMKV
 * store, deletes every row from the listed tables in one Room transaction, then blanks the
 * matching data store keys. It emits the completion time at the end. The steps run in that order,
 * so a failure in a later step leaves the earlier ones already applied.
 */
package com.evberex.lion.digital.core.domain

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.room.withTransaction
import com.evberex.lion.digital.core.DIGITAL_DK_PLATFORM
import com.evberex.lion.digital.core.DIGITAL_SDK_TSP_TOKEN
import com.evberex.lion.digital.core.DIGITAL_SDK_TSP_USER_ID
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.DIGITAL_TSP_PLATFORM
import com.evberex.lion.digital.core.DIGITAL_TSP_USERID_PLATFORM
import com.evberex.lion.digital.core.UniversalInteractor
import com.evberex.lion.digital.core.database.DigitalDatabase
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class SDKLogout(
    private val androidContext: Context,
    private val database: DigitalDatabase
) : UniversalInteractor<Unit, Long>() {
    private val tag by lazy { "SDKLogout" }
    override fun doWork(params: Unit): Flow<Long> = flow {
        Timber.tag(tag).d("SDKLogout")
        // Clear the stored session values
        SdkCoreConfig.mmkv.apply {
            // Keys are overwritten with empty strings rather than removed, so readers get ""
            // instead of a missing value.
            encode("tsp_user_id", "")
            encode("dtsp_user_id", "")
            encode("stsp_user_id", "")
            encode("tsp_token", "")
            encode("current_vin", "")
            encode("tsp_platform", "")
            encode("dk_platform", "")
            encode("app_token", "")
            encode("tsp_user_phone", "")
        }
        // The deletes commit together; if one throws, none are kept and the data store keys are
        // left as they were.
        database.withTransaction {
            database.vehicleSignalDao().deleteAll()
            database.lionDKProtocolDao().deleteAll()
            database.digitalKeyDao().deleteAll()
            database.bfgVehicleDao().deleteAll()
            database.vehicleDao().deleteAll()
            database.bleCalibrationDao().deleteAll()
            database.bleLevelCalibrationDao().deleteAll()
            database.carKeySharedLinkDao().deleteAll()
            database.digitalAuthorizationDao().deleteAll()
        }
        androidContext.digitalSdkDataStore.edit {
            // These two are the keys SDKLogin writes, so a later read after logout sees an empty
            // token and user ID.
            it[DIGITAL_SDK_TSP_TOKEN] = ""
            it[DIGITAL_SDK_TSP_USER_ID] = ""
            it[DIGITAL_SDK_VIN] = ""
            it[DIGITAL_TSP_PLATFORM] = ""
            it[DIGITAL_TSP_USERID_PLATFORM] = ""
            it[DIGITAL_DK_PLATFORM] = ""
        }
        // The flow emits exactly one value: the wall-clock time after all three stores are
        // cleared.
        emit(System.currentTimeMillis())
    }
}
