/*
 * Turns one raw JSON vehicle-status message into database rows. doWork hands the message to
 * createVehicleFlow, which parses it and, for a JSON object, resolves a VIN and reads the
 * acquisition time. It then maps every top-level primitive field to a VehicleSignalEntity and
 * upserts the batch through the vehicle signal DAO. Non-primitive fields are only logged. A parse
 * failure or a non-object root is swallowed, and the flow still emits one pair: the current
 * wall-clock millis and the acquisition time.
 */
package com.evberex.lion.stsp.domain

import com.evberex.lion.digital.core.UniversalInteractor
import com.evberex.lion.digital.core.database.DigitalDatabase
import com.evberex.lion.digital.core.database.entity.VehicleSignalEntity
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

/**
 *车辆信号
 *
 */
class LocalStore(
    private val database: DigitalDatabase,
) : UniversalInteractor<String, Pair<Long, Long>>() {

    override fun doWork(params: String): Flow<Pair<Long, Long>> {
        return createVehicleFlow(params)
    }

    protected fun createVehicleFlow(msg: String) = flow {
        // Stays 0 when parsing fails or the root is not an object, so the emitted second value is
        // then 0.
        var systemTime = 0L
        kotlin.runCatching {
            Timber.tag("车况").i("原始数据:$msg")
            JsonParser.parseString(msg)
        }.onSuccess { json ->
            if (json is JsonObject) {
                // VIN precedence: a non-empty "vin" primitive, else a non-empty "deviceId"
                // primitive, else SdkCoreConfig.currentVin. For example,
                // {"vin":"","deviceId":"D1"} resolves to "D1".
                val vin = json.get("vin").let {
                    if (it != null && it.isJsonPrimitive && it.asString.isNotEmpty()) {
                        it.asString
                    } else {
                        json.get("deviceId").let {
                            if (it != null && it.isJsonPrimitive) {
                                it.asString.ifEmpty {
                                    SdkCoreConfig.currentVin
                                }
                            } else {
                                SdkCoreConfig.currentVin
                            }
                        }
                    }
                }
                // A missing field gives 0. A value that cannot be read as a Long throws inside
                // runCatching and also falls back to 0.
                systemTime = kotlin.runCatching {
                    json.get("acquisitionTime")?.asLong ?: 0L
                }.getOrNull() ?: 0L

                // 将 JsonObject 转换为 VehicleSignalEntity 列表
                val unknownData = mutableListOf<Map.Entry<String, JsonElement>>()
                val vehicleList = mutableListOf<VehicleSignalEntity>()
                // The vin, deviceId and acquisitionTime fields are not excluded, so they are
                // stored as signals too. Every row gets channel 0 and modDate set to the
                // acquisition time.
                json.entrySet().forEach { entry ->
                    val (key, value) = entry
                    when (value) {
                        is JsonPrimitive -> {
                            vehicleList.add(
                                VehicleSignalEntity(
                                    vin = vin,
                                    signalName = key,
                                    signalValue = value.asString,
                                    channel = 0,
                                    modDate = systemTime,
                                    signalValueType = when {
                                        value.isBoolean -> 1      // Boolean 类型 → type = 1
                                        value.isNumber -> 2       // Number 类型 → type = 2
                                        else -> 0                 // 其他类型 → type = 0
                                    }
                                )
                            )
                        }
                        else -> unknownData.add(entry)  // 非 primitive 类型 → 未知数据
                    }
                }
                val signals = vehicleList.toList()
                apply {
                    Timber.tag("车况").d("添加车况:$signals")
                    Timber.tag("车况").d("未知数据: $unknownData")
                }
                // 批量写入数据库
                if (signals.isNotEmpty()) {
                    // Skipped for an empty batch. Exceptions from the write are outside the parse
                    // runCatching and propagate to the collector.
                    database.vehicleSignalDao().upsertEntities(signals)
                }
            }
        }
        emit(Pair(System.currentTimeMillis(), systemTime))
    }
}
