/*
 * Streams the vehicles and CCC-protocol digital keys for the VIN stored in the SDK preferences.
 * Each preference update becomes a user id and VIN pair. Each new pair restarts a combined
 * database observation of vehicles and local keys for that VIN. Every emitted pair is then
 * filtered so only CCC keys reach subscribers.
 */
package com.evberex.lion.digital.core.domain

import android.content.Context
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.DIGITAL_SDK_TSP_USER_ID
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.SubjectInteractor
import com.evberex.lion.digital.core.carkey.CarKeyProtocol
import com.evberex.lion.digital.core.data.UserInfoData
import com.evberex.lion.digital.core.database.DigitalDatabase
import com.evberex.lion.digital.core.database.entity.DigitalKeyEntity
import com.evberex.lion.digital.core.database.entity.VehicleEntity
import com.evberex.lion.digital.core.digitalSdkDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class ObserveVehicleAndCCCKey(
    private val androidContext: Context,
    val database: DigitalDatabase
) : SubjectInteractor<Unit, Pair<List<VehicleEntity>, List<DigitalKeyEntity>>>() {

    override fun doWork(params: Unit): Flow<Pair<List<VehicleEntity>, List<DigitalKeyEntity>>> {
        // A failed read is replaced by empty preferences, so downstream gets blank values instead
        // of an exception.
        return androidContext.digitalSdkDataStore.data.catch { emit(emptyPreferences()) }
            .map { preferences ->
                val userId = preferences[DIGITAL_SDK_TSP_USER_ID] ?: ""
                val vin = preferences[DIGITAL_SDK_VIN] ?: ""
                userId to vin
            }
            .transformLatest {
                // Only the VIN is taken from the pair; the key query gets its user id from
                // UserInfoData.getUserIdByPlatform().
                val vin = it.second
                val vehicleDao = database.vehicleDao()
                val digitalKeyDao = database.digitalKeyDao()
                // transformLatest cancels this combine when preferences change, so results for an
                // older VIN stop. combine emits only once both DAO flows have emitted.
                emitAll(
                    combine(
                        vehicleDao.observeByVin(vin),
                        digitalKeyDao.observeLocalKeysByVin(
                            UserInfoData.getUserIdByPlatform(),
                            vin
                        )
                    ) { vehicle, key -> vehicle to key }
                )
            }
            .map {
                val vehicle = it.first
                val key = it.second
                // keep only keys using the CCC protocol
                vehicle to key.filter { it.protocolCode == CarKeyProtocol.CCC.value }
            }
    }
}
