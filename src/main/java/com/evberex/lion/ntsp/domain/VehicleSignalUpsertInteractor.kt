/*
 * Stores one vehicle-signal message, a VIN paired with a flat JSON object, as one database row per
 * primitive field. The message's "time" field must parse as "yyyy-MM-dd HH:mm:ss" and lie within a
 * minute of the device clock, otherwise nothing is written.
 */
package com.evberex.lion.ntsp.domain

import com.evberex.lion.digital.core.Interactor
import com.evberex.lion.digital.core.database.DigitalDatabase
import com.evberex.lion.digital.core.database.entity.VehicleSignalEntity
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

class VehicleSignalUpsertInteractor(
    private val database: DigitalDatabase
) : Interactor<Pair<String, JsonObject>, Unit>() {

    /**
     * Parses in the default locale and the device time zone, so the stamp is read as local time.
     */
    private val dateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    }

    private suspend fun upsertSignals(data: Pair<String, JsonObject>) {
        // A missing, blank or unparseable "time" gives 0, and so does a non-primitive "time",
        // because jsonPrimitive throws inside runCatching.
        val time = kotlin.runCatching {
            dateFormat.parse(data.second.getOrDefault("time", JsonPrimitive("")).jsonPrimitive.content)
        }.getOrNull()?.time ?: 0L

        val signals = mutableListOf<VehicleSignalEntity>()

        // Only signals stamped within one minute of the current time are stored
        if (data.first.isNotEmpty() && time > 0 && abs(System.currentTimeMillis() - time) < 60_000) {
            // Every primitive entry becomes a row, the "time" field included, each carrying
            // channel 0 and the message time as modDate.
            for (entry in data.second) {
                when (val value = entry.value) {
                    is JsonPrimitive -> {
                        signals.add(
                            VehicleSignalEntity(
                                vin = data.first,
                                signalName = entry.key,
                                signalValue = value.content,
                                channel = 0,
                                modDate = time
                            )
                        )
                    }
                    else -> {
                        // JsonArray and JsonObject values are not stored
                    }
                }
            }
        }

        // Avoids a DAO call when the message was rejected or had no primitive fields.
        if (signals.isEmpty()) {
            return
        }
        database.vehicleSignalDao().upsertEntities(signals)
    }

    override suspend fun doWork(params: Pair<String, JsonObject>) {
        upsertSignals(params)
    }
}
