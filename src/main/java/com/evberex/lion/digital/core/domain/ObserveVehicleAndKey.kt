/*
 * Streams the current vehicle and its local digital keys, following the VIN stored in the SDK data
 * store. Each new preferences value restarts the database observation through transformLatest, so
 * results track the latest stored VIN. The vehicle and key lists are paired whenever either query
 * emits, and the key list is then narrowed to a single protocol.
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

class ObserveVehicleAndKey(
    private val androidContext: Context,
    val database: DigitalDatabase
) :
    SubjectInteractor<Unit, Pair<List<VehicleEntity>, List<DigitalKeyEntity>>>() {
    /**
     * Read failures of the data store are absorbed by emitting empty preferences, so the stream
     * continues with blank identifiers instead of terminating.
     */
    override fun doWork(params: Unit): Flow<Pair<List<VehicleEntity>, List<DigitalKeyEntity>>> =
        androidContext.digitalSdkDataStore.data.catch {
            // Fall back to empty preferences when reading the data store fails
            emit(emptyPreferences())
        }.map {
            val userId = it[DIGITAL_SDK_TSP_USER_ID] ?: ""
            // A missing VIN becomes an empty string, which is still passed to both DAO queries.
            val vin = it[DIGITAL_SDK_VIN] ?: ""
            Pair(userId, vin)
        }.transformLatest {
            // Observe the vehicle and its local keys by VIN
            emitAll(
                database.vehicleDao().observeByVin(it.second).combine(
                    database.digitalKeyDao().observeLocalKeysByVin(
                        UserInfoData.getUserIdByPlatform(),
                        it.second
                    )
                ) { vehicles, keys -> Pair(vehicles, keys) })
        }.map {
            // Keys are narrowed by protocol priority: if any ICCE key is present, only ICCE keys
            // are kept; otherwise only LION keys are kept. For example, codes {CCC, LION} yield
            // just the LION keys, and a list with only CCC keys becomes empty.
            val protocolCodesSet = it.second.map { item -> item.protocolCode }.toSet()
            when {
                protocolCodesSet.contains(CarKeyProtocol.ICCE.value) -> Pair(
                    it.first,
                    it.second.filter { item -> item.protocolCode == CarKeyProtocol.ICCE.value })

                protocolCodesSet.contains(CarKeyProtocol.CCC.value) && protocolCodesSet.contains(
                    CarKeyProtocol.LION.value
                ) -> Pair(
                    it.first,
                    it.second.filter { item -> item.protocolCode == CarKeyProtocol.LION.value })

                else -> Pair(
                    it.first,
                    it.second.filter { item -> item.protocolCode == CarKeyProtocol.LION.value })
            }
        }
}
