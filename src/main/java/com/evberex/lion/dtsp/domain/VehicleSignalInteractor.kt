/*
 * Parses a JSON object string of vehicle signals, turns each top-level primitive field into a
 * VehicleSignalEntity tagged with the vin and parsed time, and upserts them through the database
 * DAO. Input that fails to parse, or is not an object, is skipped before the timestamp is emitted.
 */
package com.evberex.lion.dtsp.domain

import com.evberex.lion.digital.core.UniversalInteractor
import com.evberex.lion.digital.core.basicJson
import com.evberex.lion.digital.core.database.DigitalDatabase
import com.evberex.lion.digital.core.database.entity.VehicleSignalEntity
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

/**
 * @description ：记录Canbus数据到默认数据库
 */
class VehicleSignalInteractor(private val database: DigitalDatabase) :
    UniversalInteractor<String, Long>() {

    /**
     * Format expected for the "time" field, parsed with the default locale and time zone.
     */
    private val dateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    }

    override fun doWork(params: String): Flow<Long> = flow {
        runCatching {
            basicJson().parseToJsonElement(params)
        }.onSuccess { element ->
            if (element is JsonObject) {
                val vin = element["vin"]?.jsonPrimitive?.content ?: ""
                val time = runCatching {
                    // A missing or unparseable time falls back to 0, which blocks storing below.
                    dateFormat.parse(element["time"]?.jsonPrimitive?.content ?: "")?.time ?: 0L
                }.getOrElse { 0L }
                val signals = mutableListOf<VehicleSignalEntity>()
                if (vin.isNotEmpty() && time > 0L) {
                    // Every primitive field becomes its own row, including "vin" and "time"
                    // themselves; nested objects and arrays are skipped.
                    element.forEach {
                        (key, value) ->
                        if (value is JsonPrimitive) {
                            signals.add(
                                VehicleSignalEntity(
                                    null,
                                    vin,
                                    key,
                                    value.content,
                                    0,
                                    modDate = time
                                )
                            )
                        }
                    }
                }
                // The DAO is not called when nothing qualified, for example when vin is empty.
                if (signals.isNotEmpty()) {
                    database.vehicleSignalDao().upsertEntities(signals)
                }
            }
        }
        // Emits the current clock time, not the record time or the row count.
        emit(System.currentTimeMillis())
    }
}
