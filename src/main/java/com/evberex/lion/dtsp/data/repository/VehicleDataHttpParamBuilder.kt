/*
 * Makes vehicle-data calls through VehicleDataServiceApi, with URL, headers and signed body all
 * built by the delegated DtspHttpParamBuilder.
 */
package com.evberex.lion.dtsp.data.repository

import api.VehicleDataServiceApi
import com.evberex.lion.digital.core.HttpParamBuilder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class VehicleDataHttpParamBuilder(
    private val gateway: String,
    private val dtspHttpParamBuilder: DtspHttpParamBuilder,
    private val vehicleDataServiceApi: VehicleDataServiceApi

) : HttpParamBuilder by dtspHttpParamBuilder {
    /**
     * Unlike the other calls here, no gateway segment is inserted: path goes straight after the
     * host, so callers pass the whole path.
     */
    suspend fun postVehicleData(
        path: String, body: JsonObject
    ) = vehicleDataServiceApi.post(
        hostPrefix(path),
        buildHeaders(),
        buildBody("", body)
    )

    /**
     * 查询订阅mqtt主题
     * */
    suspend fun postMqttData(userId: String, vin: String) = vehicleDataServiceApi.getMqttData(
        hostPrefix("/$gateway/baseData/mqttData"),
        buildHeaders(),
        buildBody("", buildJsonObject {
            // userId and vin form the inner body, which buildBody turns into the signed data
            // field.
            put("userId", userId)
            put("vin", vin)
        })
    )

    /**
     * vin查询车辆
     * */
    suspend fun getVehicleCondition(vin: String) = vehicleDataServiceApi.getVehicleConditionData(
        hostPrefix("/$gateway/vehicleRealtimeData/getVehicleConditionData"),
        buildHeaders(),
        buildBody("", buildJsonObject {
            // Only the vin is sent, and it ends up inside data, so the signature covers it.
            put("vin", vin)
        })
    )
}
