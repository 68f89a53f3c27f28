/*
 * Streams the vehicles and local digital keys for the vin stored in the SDK preferences, and
 * filters the keys by protocol. Each preferences change yields a new vin, and flatMapLatest
 * cancels the previous database subscription before combining the vehicle and key queries for that
 * vin. The result is a Triple of vehicles, the keys to show, and a flag that is false only when
 * both ICCE and LION keys are present.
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
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * 扫码页按 DataStore 中的 vin 订阅数据库变化（车辆 + 本地钥匙）。
 * DataStore 内容变化后会自动重新订阅。
 */
class ObserveVehicleAndKeyForScan(
    private val androidContext: Context,
    val database: DigitalDatabase,
) : SubjectInteractor<Unit, Triple<List<VehicleEntity>, List<DigitalKeyEntity>, Boolean>>() {


    override fun doWork(params: Unit): Flow<Triple<List<VehicleEntity>, List<DigitalKeyEntity>, Boolean>> {
        // On a read error, catch emits one empty preferences and the upstream ends, so the last
        // subscription keeps running with blank values instead of failing.
        return androidContext.digitalSdkDataStore.data
            .catch { emit(emptyPreferences()) }
            .map { prefs ->
                val userId = prefs[DIGITAL_SDK_TSP_USER_ID].orEmpty()
                val vin = prefs[DIGITAL_SDK_VIN].orEmpty()
                Pair(userId, vin)
            }
            .flatMapLatest { (_, vin) ->
                val vehicleFlow: Flow<List<VehicleEntity>> = database.vehicleDao().observeByVin(vin)
                val keyFlow: Flow<List<DigitalKeyEntity>> =
                    database.digitalKeyDao().observeLocalKeysByVin(UserInfoData.getUserIdByPlatform(), vin)
                // combine emits only after both queries have emitted once, then again on every
                // change to either.
                combine(vehicleFlow, keyFlow) { vehicles, keys ->
                    Pair(vehicles, keys)
                }
            }
            .map { (vehicles, keys) ->
                // ICCE 与 LION 同时存在时不展示钥匙，否则只保留 LION 协议的钥匙
                val protocolSet = mutableSetOf<String>()
                for (key in keys) {
                    protocolSet.add(key.protocolCode)
                }
                // For example, keys with ICCE and LION give an empty list and false, while CCC and
                // LION give only the LION key and true.
                if (protocolSet.contains(CarKeyProtocol.ICCE.value) && protocolSet.contains(
                        CarKeyProtocol.LION.value)
                ) {
                    Triple(vehicles, listOf(), false)
                } else if (protocolSet.contains(
                        CarKeyProtocol.CCC.value
                    ) && protocolSet.contains(CarKeyProtocol.LION.value)
                ) {
                    Triple(vehicles, keys.filter {
                        CarKeyProtocol.LION.value == it.protocolCode
                    }, true)
                } else {
                    // With no LION key, such as only CCC keys, the key list is empty but the flag
                    // stays true.
                    Triple(vehicles, keys.filter {
                        CarKeyProtocol.LION.value == it.protocolCode
                    }, true)
                }
            }
    }
}
