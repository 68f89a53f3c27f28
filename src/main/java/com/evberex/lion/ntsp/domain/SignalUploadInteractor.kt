/*
 * Turns a JSON object of vehicle readings into one stored signal row per primitive field, then
 * upserts the rows through the database's vehicle signal DAO. doWork casts its parameter to
 * JsonElement and passes it to saveSignals. saveSignals returns the current clock time on every
 * path, whether or not it stored anything.
 */
package com.evberex.lion.ntsp.domain

import com.evberex.lion.digital.core.Interactor
import com.evberex.lion.digital.core.database.DigitalDatabase
import com.evberex.lion.digital.core.database.entity.VehicleSignalEntity
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import java.text.SimpleDateFormat
import java.util.Locale

class SignalUploadInteractor(
    private val database: DigitalDatabase,
) : Interactor<Any?, Any>() {
    /**
     * Built lazily on first use, this reads the "time" field as "yyyy-MM-dd HH:mm:ss" in the
     * default locale and time zone.
     */
    private val dateFormat by lazy { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()) }
    override suspend fun doWork(params: Any?): Any {
        return saveSignals(params as JsonElement)
    }

    protected suspend fun saveSignals(body: JsonElement): Long {
        // A body that is not a JSON object is ignored, but the method still returns the current
        // time.
        val bodyMap = body as? JsonObject ?: return System.currentTimeMillis()
        val vin: String = bodyMap.getOrDefault("vin", JsonPrimitive("")).jsonPrimitive.content
        // A missing, empty or unparseable "time" gives 0, and the check below treats 0 as having
        // no timestamp.
        val timeInMs: Long = runCatching {
            dateFormat.parse(bodyMap.getOrDefault("time", JsonPrimitive("")).jsonPrimitive.content)
        }.getOrNull()?.time ?: 0
        val signals: MutableList<VehicleSignalEntity> = mutableListOf()
        if (vin.isNotEmpty() && timeInMs > 0L) {
            // Every primitive entry becomes a row, including "vin" and "time" themselves. Nested
            // objects and arrays are skipped, and all rows share the same vin and parsed time.
            bodyMap.forEach { (key, value) ->
                if (value is JsonPrimitive) signals.add(
                    VehicleSignalEntity(
                        null,
                        vin,
                        key,
                        value.jsonPrimitive.content,
                        0,
                        timeInMs
                    )
                )
            }
        }
        // The DAO is not called when vin or time was missing or when no field was primitive.
        if (signals.isNotEmpty()) {
            database.vehicleSignalDao().upsertEntities(signals)
        }
        return System.currentTimeMillis()
    }

}
