/*
 * Stores a map of VIN to flag from JSON in both MMKV and the Room table. Each entry's primitive
 * content "0", "1" or "2" becomes a BFGVehicleEntity with that flag. MMKV is written before the
 * database transaction, so a failing upsert leaves MMKV already updated.
 */
package com.evberex.lion.ntsp.domain

import com.evberex.lion.digital.core.Interactor
import com.evberex.lion.digital.core.database.DigitalDatabase
import com.evberex.lion.digital.core.database.entity.BFGVehicleEntity
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import androidx.room.withTransaction
import timber.log.Timber

class UpdateBfgVehicleListInteractor(
    private val lionDatabase: DigitalDatabase
) : Interactor<JsonObject, Unit>() {

    /**
     * A value that is not a JSON primitive makes jsonPrimitive throw IllegalArgumentException,
     * which aborts the whole update.
     */
    protected suspend fun updateVehicles(json: JsonObject) {
        Timber.tag("UpdateBFGVehicleList").d("input : $json")
        // Only the flags "0", "1" and "2" are accepted; other values are skipped
        val vehicles = json.mapNotNull { (vin, jsonElement) ->
            when (jsonElement.jsonPrimitive.content) {
                "0" -> BFGVehicleEntity(vin, 0)
                "1" -> BFGVehicleEntity(vin, 1)
                "2" -> BFGVehicleEntity(vin, 2)
                else -> null
            }
        }.toList()
        vehicles.forEach {
            SdkCoreConfig.mmkv.encode(it.vin, it.flag)
        }
        // For example, {"V1":"1","V2":"x"} upserts only V1 with flag 1.
        lionDatabase.withTransaction {
            lionDatabase.bfgVehicleDao().upsertEntities(vehicles)
        }
    }

    override suspend fun doWork(params: JsonObject) = updateVehicles(params)
}
