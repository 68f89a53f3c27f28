/*
 * Turns each supported NTSPDataRequest variant into a pair of an endpoint path and a JSON request
 * body for the DTSP backend. The three gateway strings given at construction become the first path
 * segment, while the QR code requests use fixed paths with no gateway. map forwards to mapRequest,
 * which builds the pair inside runCatching, so an unsupported variant comes back as a failed
 * Result. Apart from the constructor strings, no state is kept between calls; the current VIN is
 * read fresh on every call.
 */
package com.evberex.lion.dtsp.mapper

import com.evberex.lion.digital.core.SuspendMapper
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.digital.core.tsp.NTSPDataRequest
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * Each gateway string is placed between slashes at the start of the path. For example, with
 * dataGateway "data" the vehicle state path is
 * "/data/vehicleRealtimeData/getVehicleConditionData". dataGateway serves the vehicle data, OTA,
 * maintenance, permission, charge, trip and theft requests; mapGateway serves send-to-car and the
 * geofence requests; userGateway serves the verification code and standby reservation requests.
 */
class DtspRequestMapper(
    private val dataGateway: String,
    private val mapGateway: String,
    private val userGateway: String,
) : SuspendMapper<NTSPDataRequest, Result<Pair<String, JsonObject>>> {

    /**
     * Delegates to mapRequest, so calling map or calling mapRequest directly gives the same
     * Result.
     */
    override suspend fun map(request: NTSPDataRequest): Result<Pair<String, JsonObject>> {
        return mapRequest(request)
    }

    suspend fun mapRequest(request: NTSPDataRequest): Result<Pair<String, JsonObject>> {
        // Every failure comes back as Result.failure instead of being thrown. This covers a
        // missing current VIN and the unsupported-request branch below.
        return runCatching {
            // Read once per call, before the branch is chosen, even for variants that never use
            // it, such as Permissions, DeleteEF, StateChangeEF, CreateVerificationCode and the QR
            // code requests.
            val currentVin = SdkCoreConfig.currentVin
            // Each branch evaluates to a path paired with a body through the infix to, and that
            // pair becomes the success value of runCatching.
            when (request) {
                // 车辆实况数据
                is NTSPDataRequest.VehicleState -> {
                    "/${dataGateway}/vehicleRealtimeData/getVehicleConditionData" to buildJsonObject {
                        // The VIN given on the request wins, and the current VIN is only a
                        // fallback when request.vin is null. The same rule is repeated in every
                        // branch that sends a vin.
                        put("vin", request.vin ?: currentVin)
                    }
                }
                // 车辆故障数据
                is NTSPDataRequest.VehicleDiagnose -> {
                    "/${dataGateway}/vehicleRemoteDiagnose/getDiagnoseData" to buildJsonObject {
                        put("vin", request.vin ?: currentVin)
                    }
                }
                // 最近行驶记录 - 最近一次行驶记录
                is NTSPDataRequest.DriveRecordLast -> {
                    "/${dataGateway}/vehicleTripRecord/lastTime" to buildJsonObject {
                        put("vin", request.vin ?: currentVin)
                    }
                }
                // 最近行驶记录详情 - 最近一次行驶记录
                is NTSPDataRequest.DriveRecordLastDetail -> {
                    "/${dataGateway}/vehicleTripRecord/lastTimeDetailed" to buildJsonObject {
                        put("vin", request.vin ?: currentVin)
                    }
                }
                // 每天行驶记录
                is NTSPDataRequest.DriveRecordDay -> {
                    "/${dataGateway}/vehicleTripRecord/oneDay" to buildJsonObject {
                        put("vin", request.vin ?: currentVin)
                        // The day is passed through unchanged as searchDate, with no parsing or
                        // formatting here.
                        put("searchDate", request.day)
                    }
                }
                // 驾驶记录状态查询
                is NTSPDataRequest.DriveRecordState -> {
                    "/${dataGateway}/vehicleTripRecord/getTripRecordStatus" to buildJsonObject {
                        put("vin", request.vin ?: currentVin)
                    }
                }
                // OTA 升级详情
                is NTSPDataRequest.OTAUpgradeDetail -> {
                    "/${dataGateway}/otaUpgrade/upgradeTaskDetail" to buildJsonObject {
                        put("vin", request.vin ?: currentVin)
                        // upgradeTaskId is left out of the body when taskId is null, whereas the
                        // OTATaskStatus branch below always writes it.
                        request.taskId?.let {
                            put("upgradeTaskId", it)
                        }
                    }
                }
                // OTA 任务状态
                is NTSPDataRequest.OTATaskStatus -> {
                    "/${dataGateway}/otaUpgrade/upgradeTaskStatus" to buildJsonObject {
                        put("vin", request.vin ?: currentVin)
                        put("upgradeTaskId", request.taskId)
                    }
                }
                // 保养建议
                is NTSPDataRequest.AdviceFind -> {
                    "/${dataGateway}/adviceFind/maintain" to buildJsonObject {
                        put("vin", request.vin ?: currentVin)
                    }
                }
                // 权限信息表
                is NTSPDataRequest.Permissions -> {
                    "/${dataGateway}/baseData/vehicle/permissionList" to buildJsonObject {
                        // This is the only data-gateway request without a vin, and it is keyed by
                        // vehicle type instead.
                        put("vehicleTypeId", request.vehicleTypeId)
                        // The array key is always present, so a null or empty authTypeList is sent
                        // as an empty array.
                        putJsonArray("appRoleTypeList") {
                            request.authTypeList?.forEach {
                                add(it)
                            }
                        }
                    }
                }
                // 充电计划
                is NTSPDataRequest.Charge -> {
                    "/${dataGateway}/chargingPlan/data" to buildJsonObject {
                        put("vin", request.vin ?: currentVin)
                    }
                }
                // 行程计划
                is NTSPDataRequest.Travel -> {
                    "/${dataGateway}/trippingPlan/data" to buildJsonObject {
                        put("vin", request.vin ?: currentVin)
                    }
                }
                // 防盗警告状态查询
                is NTSPDataRequest.Theft -> {
                    "/${dataGateway}/theftRemind/getTheftRemindStatus" to buildJsonObject {
                        put("vin", request.vin ?: currentVin)
                    }
                }
                // 发送至车机
                is NTSPDataRequest.SendToCar -> {
                    "/${mapGateway}/sendToCar/getVehiclePosition" to buildJsonObject {
                        // The request's lon and lat are renamed to longitude and latitude in the
                        // body.
                        put("vin", request.vin ?: currentVin)
                        put("name", request.name)
                        put("address", request.address)
                        put("longitude", request.lon)
                        put("latitude", request.lat)
                    }
                }
                // 查询电子围栏
                is NTSPDataRequest.QueryEF -> {
                    "/${mapGateway}/geoFence/getGeoFence" to buildJsonObject {
                        put("vin", request.vin ?: currentVin)
                    }
                }
                // 插入电子围栏
                is NTSPDataRequest.InsertEF -> {
                    "/${mapGateway}/geoFence/addGeoFence" to buildJsonObject {
                        put("vin", request.vin ?: currentVin)
                        put("name", request.name)
                        put("type", request.alarmType)
                        // shape is fenceType shifted up by one. fenceType 0 is sent as shape 1,
                        // and fenceType 1 as shape 2.
                        put("shape", request.fenceType + 1)
                        put("lon", request.leftLon)
                        put("lat", request.leftLat)
                        // The second corner keys, lon2 and lat2, are added independently, each
                        // only when its own value is non-null.
                        request.rightLon?.let {
                            put("lon2", it)
                        }
                        request.rightLat?.let {
                            put("lat2", it)
                        }
                        // radius is sent only for fenceType 0, which goes out as shape 1. For any
                        // other type the radius value is dropped.
                        if (request.fenceType == 0) {
                            put("radius", request.radius)
                        }
                    }
                }
                // 删除电子围栏
                is NTSPDataRequest.DeleteEF -> {
                    "/${mapGateway}/geoFence/setGeoFenceState" to buildJsonObject {
                        // Delete shares the setGeoFenceState endpoint with the state change below,
                        // and is expressed as the fixed type "2".
                        put("keyId", request.id)
                        put("type", "2")
                    }
                }
                // 更改电子围栏状态
                is NTSPDataRequest.StateChangeEF -> {
                    "/${mapGateway}/geoFence/setGeoFenceState" to buildJsonObject {
                        put("keyId", request.id)
                        // The requested state is passed straight through as type on the same
                        // endpoint used for deletion.
                        put("type", request.state)
                    }
                }
                // 获取验证码
                is NTSPDataRequest.CreateVerificationCode -> {
                    "/${userGateway}/verificationCode/createVerificationCode" to buildJsonObject {
                        // No vin is sent here, only the phone number and the code type.
                        put("telephone", request.telephone)
                        put("codeType", request.codeType)
                    }
                }
                // 预约待机
                is NTSPDataRequest.VehicleReservationQuery -> {
                    "/${userGateway}/reservationStandby/reservation" to buildJsonObject {
                        put("vin", request.vin ?: currentVin)
                    }
                }
                // 预约待机操作
                is NTSPDataRequest.VehicleReservationOperate -> {
                    "/${userGateway}/reservationStandby/setOperation" to buildJsonObject {
                        put("vin", request.vin ?: currentVin)
                        // opType is always written. Every field below it, except cycleDay, is
                        // added only when it is non-null.
                        put("opType", request.opType)
                        request.keyId?.let {
                            put("keyId", it)
                        }
                        request.planName?.let {
                            put("planName", it)
                        }
                        request.state?.let {
                            put("standbySwitch", it)
                        }
                        request.airType?.let {
                            put("airType", it)
                        }
                        request.airState?.let {
                            put("airState", it)
                        }
                        request.temperature?.let {
                            put("airTemperature", it)
                        }
                        request.fWinHeatingState?.let {
                            // The window, seat and steering wheel values are converted with
                            // toString, so they are sent as JSON strings. planName, standbySwitch,
                            // the air fields, airTemperature, carReadyTime, carReadyType and
                            // standbyType are put without conversion.
                            put("fWinHeatingState", it.toString())
                        }
                        request.rWinHeatingState?.let {
                            put("rWinHeatingState", it.toString())
                        }
                        request.dSeatHeatingState?.let {
                            put("dSeatHeatingState", it.toString())
                        }
                        request.dSeatVentilateState?.let {
                            put("dSeatVentilateState", it.toString())
                        }
                        request.pSeatHeatingState?.let {
                            put("pSeatHeatingState", it.toString())
                        }
                        request.pSeatVentilateState?.let {
                            put("pSeatVentilateState", it.toString())
                        }
                        request.lSeatVentilateState2?.let {
                            put("lSeatVentilateState2", it.toString())
                        }
                        request.mSeatVentilateState2?.let {
                            put("mSeatVentilateState2", it.toString())
                        }
                        request.rSeatVentilateState2?.let {
                            put("rSeatVentilateState2", it.toString())
                        }
                        request.lSeatHeatingState2?.let {
                            put("lSeatHeatingState2", it.toString())
                        }
                        request.mSeatHeatingState2?.let {
                            put("mSeatHeatingState2", it.toString())
                        }
                        request.rSeatHeatingState2?.let {
                            put("rSeatHeatingState2", it.toString())
                        }
                        request.steerWheelHeatSwitch?.let {
                            put("steerWheelHeatSwitch", it.toString())
                        }
                        request.steerWheelHeatLevel?.let {
                            put("steerWheelHeatLevel", it.toString())
                        }
                        request.carReadyTime?.let {
                            put("carReadyTime", it)
                        }
                        // The cycle days are joined with a trailing comma after each entry. For
                        // example, days 1, 3 and 5 build "1,3,5," first.
                        StringBuilder().apply {
                            request.cycleDay?.forEach {
                                append("$it,")
                            }
                        }.run {
                            // Unlike the other optional fields, cycleDay is always written. A null
                            // or empty list gives an empty string, and otherwise the last comma is
                            // removed, so "1,3,5," becomes "1,3,5".
                            if (length == 0) {
                                put("cycleDay", "")
                            } else {
                                deleteCharAt(length - 1)
                                put("cycleDay", toString())
                            }
                        }
                        request.carReadyType?.let {
                            put("carReadyType", it)
                        }
                        request.standbyType?.let {
                            put("standbyType", it)
                        }
                    }
                }
                // 二维码检测，参数中不包含vin
                is NTSPDataRequest.QRCodeCheck -> {
                    "/qrCodeManagement/qrCodeInfo/checkCode" to buildJsonObject {
                        // The QR code paths carry no gateway prefix, and the body holds only the
                        // scanned code.
                        put("code", request.code)
                    }
                }
                // 二维码扫码登录
                is NTSPDataRequest.QRCodeLogin -> {
                    "/qrCodeManagement/qrCodeInfo/login" to buildJsonObject {
                        put("code", request.code)
                        // Only "1", "2", "3" and "4" pass through unchanged; any other state, for
                        // example "5", is sent as "0".
                        put("status", when (request.state) {
                            "1" -> "1"
                            "2" -> "2"
                            "3" -> "3"
                            "4" -> "4"
                            else -> "0"
                        })
                    }
                }
                else -> {
                    // The exception is thrown inside runCatching, so the caller receives
                    // Result.failure holding an IllegalArgumentException whose message includes
                    // the request, not a thrown error.
                    throw IllegalArgumentException("DTSP不支持该请求 : ${request}")
                }
            }
        }
    }
}
