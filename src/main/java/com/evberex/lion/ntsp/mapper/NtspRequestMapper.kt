/*
 * Turns each supported NTSPDataRequest variant into a Result that holds an endpoint path and a
 * JSON request body. The map method reads the default user id and VIN from SdkCoreConfig once per
 * call. A when over the request's runtime type then picks the path and builds the body with
 * kotlinx.serialization's JSON builders. Where a branch consults the request's own tid or vin,
 * that value wins and the snapshot is the fallback. The brand string passed to the constructor is
 * sent as channelCode in most bodies. Every exception raised while building, including the one for
 * an unhandled variant, comes back as a failed Result instead of propagating.
 */
package com.evberex.lion.ntsp.mapper

import com.evberex.lion.digital.core.SuspendMapper
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.digital.core.tsp.NTSPDataRequest
import com.evberex.lion.digital.core.util.HttpRequestUtil
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * [NTSPDataRequest] -> (接口路径, 请求 JSON 体)
 */
class NtspRequestMapper(private val appBrand: String) : SuspendMapper<NTSPDataRequest, Result<Pair<String, JsonObject>>> {

    /**
     * runCatching wraps the whole when, so any Throwable thrown while building ends up in the
     * returned Result.failure. That includes the IllegalArgumentException from the final else
     * branch for variants not listed here. Callers must therefore check the Result rather than
     * rely on try/catch.
     */
    override suspend fun map(req: NTSPDataRequest): Result<Pair<String, JsonObject>> = runCatching {
        // 默认的 tid 与 vin，请求中未指定时使用
        val (tspUserId, currentVin) = Pair(SdkCoreConfig.tspUserId, SdkCoreConfig.currentVin)
        // Each branch yields Pair(path, body). Keys appear in the body in the order of the put
        // calls. A later put with an already used key replaces the earlier value in the builder's
        // map.
        when (req) {
            is NTSPDataRequest.CreateVerificationCode -> Pair("/uaas/login/createVerificationCodeBySdk", buildJsonObject {
                put("phone", req.telephone)
                put("codeType", req.codeType)
                // Unlike most branches, this body carries no tid or vin; it holds the phone, the
                // code type and the brand only.
                put("channelCode", appBrand)
            })

            is NTSPDataRequest.UserVehicleList -> Pair("/asd/vehicleManage/v1/userVehicle/list", buildJsonObject {
                // The request's own tid takes priority; only a null tid falls back to the
                // tspUserId snapshot taken above.
                put("tid", req.tid ?: tspUserId)
                put("channelCode", appBrand)
            })

            is NTSPDataRequest.UserVehicleListChery -> Pair("/asd/vehicleManage/v1/x3/vehicleList", buildJsonObject {
                // The comparison is an exact, case-sensitive string match. For that brand the body
                // gets a fresh random requestId and no tid, so req.tid is ignored; every other
                // brand sends tid with the usual fallback and no requestId.
                if(appBrand == "chery") {
                    // The random value is wrapped in JsonPrimitive explicitly, which selects the
                    // put overload that takes a JsonElement; other branches pass the generated
                    // value to put directly.
                    put("requestId", JsonPrimitive(HttpRequestUtil.generateRandomString()))
                }else{
                    put("tid", req.tid ?: tspUserId)
                }
                put("channelCode", appBrand)
            })

            //车型详情
            is NTSPDataRequest.VehicleDetail -> Pair("/asd/vehicleManage/v1/vehicle/detail", buildJsonObject {
                put("tid", req.tid ?: tspUserId)
                put("channelCode", appBrand)
                // The detail lookup needs both identities: tid falls back to the user snapshot,
                // vin to the current-vehicle snapshot.
                put("vin", req.vin ?: currentVin)
            })

            is NTSPDataRequest.BindList -> Pair("/asd/v1/baseData/bind/list", buildJsonObject {
                // BindList has no per-request override here: tid is always the snapshot value read
                // at the top of map.
                put("tid", tspUserId)
                put("channelCode", appBrand)
            })

            is NTSPDataRequest.AddVehicleAuthorization -> Pair("/asd/vehicleAuthorization/v1/addVehicleAuthorization", buildJsonObject {
                // generateRandomString runs on every call, so mapping the same request twice gives
                // two bodies with different requestId values.
                put("requestId", HttpRequestUtil.generateRandomString())
                put("vin", req.vin ?: currentVin)
                put("channelCode", appBrand)
                put("authorizedPhone", req.authorizedPhone)
                // Optional fields go through let, so a null property leaves the key out of the
                // JSON entirely instead of writing an explicit null.
                req.authorizedUserName?.let { put("authorizedUserName", it) }
                req.startTime?.let { put("startTime", it) }
                req.endTime?.let { put("endTime", it) }
                // levelFlag is always written, unlike the name and time window just above it.
                put("levelFlag", req.levelFlag)
            })

            is NTSPDataRequest.RemoveVehicleAuthorization -> Pair("/asd/vehicleAuthorization/v1/removeVehicleAuthorization", buildJsonObject {
                put("requestId", HttpRequestUtil.generateRandomString())
                // platform is read from SdkCoreConfig at this point, not from the snapshot taken
                // at the top of map.
                put("platform", SdkCoreConfig.tspPlatform)
                put("channelCode", appBrand)
                put("id", req.id)  //用户车辆授权ID
            })

            is NTSPDataRequest.UpdateVehicleAuthorization -> Pair("/asd/vehicleAuthorization/v1/updateVehicleAuthorization", buildJsonObject {
                put("requestId", HttpRequestUtil.generateRandomString())
                put("platform", SdkCoreConfig.tspPlatform)
                put("channelCode", appBrand)
                // The authorization record is identified only by id here; no vin or tid is sent.
                put("id", req.id)
                // Each optional field is written only when non-null. A request that sets only
                // levelFlag therefore produces a body with the four fixed keys plus levelFlag.
                req.levelFlag?.let { put("levelFlag", it) }
                req.receiverName?.let { put("receiverName", it) }
                req.startTime?.let { put("startTime", it) }
                req.endTime?.let { put("endTime", it) }
            })

            is NTSPDataRequest.UpdateVehicleAuthorizationStatus -> Pair("/asd/vehicleAuthorization/v1/updateStatus", buildJsonObject {
                put("requestId", HttpRequestUtil.generateRandomString())
                put("platform", SdkCoreConfig.tspPlatform)
                put("channelCode", appBrand)
                put("id", req.id)
                // The status change carries the record id and the new state; requestId, platform
                // and brand accompany it as in the other authorization write calls.
                put("state", req.state)
            })

            is NTSPDataRequest.QueryVehicleAuthorizationList -> Pair("/asd/vehicleAuthorization/v1/queryVehicleAuthorizationList", buildJsonObject {
                put("requestId", HttpRequestUtil.generateRandomString())
                // The list query and the record query below build identical bodies; only the path
                // differs.
                put("vin", req.vin ?: currentVin)
                put("channelCode", appBrand)
            })

            is NTSPDataRequest.QueryVehicleByAuthorizationRecord -> Pair("/asd/vehicleAuthorization/v1/queryVehicleByAuthorizationRecord", buildJsonObject {
                put("requestId", HttpRequestUtil.generateRandomString())
                put("vin", req.vin ?: currentVin)
                put("channelCode", appBrand)
            })

            is NTSPDataRequest.VehicleState -> Pair("/asd/v1/rt/data", buildJsonObject {
                // The vehicle data queries from here down to DriveRecordLastDetail send vin alone,
                // with no tid or channelCode. DriveRecordSet, DriveRecordDay and DriveRecordDelete
                // each add one more field.
                put("vin", req.vin ?: currentVin)
            })

            is NTSPDataRequest.Location -> Pair("/asd/v1/vehicle/location", buildJsonObject {
                put("vin", req.vin ?: currentVin)
            })

            is NTSPDataRequest.Travel -> Pair("/asd/v1/vehicle/travel", buildJsonObject {
                put("vin", req.vin ?: currentVin)
            })

            is NTSPDataRequest.Charge -> Pair("/asd/v1/vehicle/charge", buildJsonObject {
                put("vin", req.vin ?: currentVin)
            })

            is NTSPDataRequest.Theft -> Pair("/asd/v1/vehicle/theft", buildJsonObject {
                put("vin", req.vin ?: currentVin)
            })

            is NTSPDataRequest.BatteryPackHeat -> Pair("/asd/v1/vehicle/batteryPackHeat", buildJsonObject {
                put("vin", req.vin ?: currentVin)
            })

            is NTSPDataRequest.ChargeDepth -> Pair("/asd/v1/vehicle/charge/depth", buildJsonObject {
                put("vin", req.vin ?: currentVin)
            })

            is NTSPDataRequest.DriveRecordSet -> Pair("/asd/v1/vehicle/drive/record/set", buildJsonObject {
                put("vin", req.vin ?: currentVin)
                // switchState is passed through unchanged beside the vin.
                put("switchState", req.switchState)
            })

            is NTSPDataRequest.DriveRecordState -> Pair("/asd/v1/vehicle/drive/record/state", buildJsonObject {
                put("vin", req.vin ?: currentVin)
            })

            is NTSPDataRequest.DriveRecordWeek -> Pair("/asd/v1/vehicle/drive/record", buildJsonObject {
                put("vin", req.vin ?: currentVin)
            })

            is NTSPDataRequest.DriveRecordDay -> Pair("/asd/v1/vehicle/drive/record/day", buildJsonObject {
                put("vin", req.vin ?: currentVin)
                // The day value is copied as given; no formatting or range check happens here.
                put("day", req.day)
            })

            is NTSPDataRequest.DriveRecordLast -> Pair("/asd/v1/vehicle/drive/record/last", buildJsonObject {
                put("vin", req.vin ?: currentVin)
            })

            is NTSPDataRequest.DriveRecordDelete -> Pair("/asd/v1/vehicle/drive/record/delete", buildJsonObject {
                put("vin", req.vin ?: currentVin)
                // The key is the singular "id" but holds an array. An empty idList yields "id":
                // [], not a missing key.
                putJsonArray("id") {
                    req.idList.forEach { add(it) }
                }
            })

            is NTSPDataRequest.DriveRecordLastDetail -> Pair("/asd/v1/vehicle/drive/record/last/detail", buildJsonObject {
                put("vin", req.vin ?: currentVin)
            })

            is NTSPDataRequest.OTAUpgradeDetail -> Pair("/asd/v1/ota/upgrade/detail", buildJsonObject {
                put("vin", req.vin ?: currentVin)
                // The request's taskId property is sent under the key otaTaskId.
                put("otaTaskId", req.taskId)
            })

            is NTSPDataRequest.OTAUpgradePlan -> Pair("/asd/v1/ota/upgrade/plan", buildJsonObject {
                // The upgrade plan query needs only the vehicle, unlike the detail query above,
                // which also needs a task id.
                put("vin", req.vin ?: currentVin)
            })

            //远控鉴权前置鉴权
            is NTSPDataRequest.Permissions -> Pair("/asd/v1/baseData/vehicle/permissions", buildJsonObject {
                put("vin", req.vin ?: currentVin)
                put("vehicleTypeId", req.vehicleTypeId)
                // The authType array is always written. A null authTypeList skips the forEach, so
                // the body gets "authType": [] rather than omitting the key.
                putJsonArray("authType") {
                    req.authTypeList?.forEach { add(it) }
                }
            })

            //车价云核查狮子OTA任务
            is NTSPDataRequest.LionOTATask -> Pair("/asd/v1/ota/lion/version/query", buildJsonObject {
                put("vin", req.vin ?: currentVin)
            })

            //车价云 TSP 查询查询ota进度
            is NTSPDataRequest.LionOTATaskProgress -> Pair("/asd/v1/ota/lion/process/query", buildJsonObject {
                put("vin", req.vin ?: currentVin)
                // seqNo and taskId are both required by this branch and are written as given, next
                // to the vin.
                put("seqNo", req.seqNo)
                put("taskId", req.taskId)
            })


            is NTSPDataRequest.QueryVehicleAirPlan -> Pair("/asd/v1/vehicle/air", buildJsonObject {
                put("vin", req.vin ?: currentVin)
            })

            is NTSPDataRequest.QuerySimState -> Pair("/acs/sim/v1/state/query", buildJsonObject {
                // The SIM state query uses the /acs prefix; like the vehicle data queries it sends
                // only the vin.
                put("vin", req.vin ?: currentVin)
            })

            //围栏新增
            is NTSPDataRequest.InsertEF -> Pair("/asp/v1/ef/insert", buildJsonObject {
                // The fence operations always use the tspUserId snapshot for tid; only vin can be
                // overridden by the request.
                put("tid", tspUserId)
                put("vin", req.vin ?: currentVin)
                put("channelCode", appBrand)
                put("name", req.name)
                put("alarmType", req.alarmType)
                put("alarmType", req.alarmType)
                put("fenceType", req.fenceType)
                put("radius", req.radius)
                // radius is always sent. Each corner coordinate is added only when non-null, so a
                // circular fence can leave all four out.
                req.leftLon?.let { put("leftLon", it) }
                req.leftLat?.let { put("leftLat", it) }
                req.rightLon?.let { put("rightLon", it) }
                req.rightLat?.let { put("rightLat", it) }
            })

            //围栏删除
            is NTSPDataRequest.DeleteEF -> Pair("/asp/v1/ef/delete", buildJsonObject {
                put("tid", tspUserId)
                put("vin", req.vin ?: currentVin)
                put("channelCode", appBrand)
                // Deletion targets a fence by id within the given tid and vin.
                put("id", req.id)
            })

            //围栏状态改变
            is NTSPDataRequest.StateChangeEF -> Pair("/asp/v1/ef/stateChange", buildJsonObject {
                put("tid", tspUserId)
                put("vin", req.vin ?: currentVin)
                put("id", req.id)
                put("channelCode", appBrand)
                // The new fence state travels under "state" next to the fence id.
                put("state", req.state)
            })

            //围栏查询
            is NTSPDataRequest.QueryEF -> Pair("/asp/v1/ef/select", buildJsonObject {
                put("tid", tspUserId)
                put("vin", req.vin ?: currentVin)
                put("channelCode", appBrand)
                // Paging goes in a nested object, giving a body like
                // {"tid":…,"vin":…,"channelCode":…,"pageInfo":{"pageNum":…,"pageSize":…}}.
                putJsonObject("pageInfo") {
                    put("pageNum", req.pageNum)
                    put("pageSize", req.pageSize)
                }
            })

            //围栏告警记录
            is NTSPDataRequest.QueryEFWarnRecord -> Pair("/asd/v1/vehicle/fence/warn/record", buildJsonObject {
                put("tid", tspUserId)
                put("vin", req.vin ?: currentVin)
                put("channelCode", appBrand)
                // Same nested pageInfo layout as the fence query above, sent to a different
                // endpoint.
                putJsonObject("pageInfo") {
                    put("pageNum", req.pageNum)
                    put("pageSize", req.pageSize)
                }
            })

            //发送目的地
            is NTSPDataRequest.SendToCar -> Pair("/asp/v1/sendToCar", buildJsonObject {
                put("tid", tspUserId)
                put("vin", req.vin ?: currentVin)
                put("channelCode", appBrand)
                // Destination coordinates, name and address are all written unconditionally next
                // to the user and vehicle keys.
                put("lon", req.lon)
                put("lat", req.lat)
                put("name", req.name)
                put("address", req.address)
            })

            is NTSPDataRequest.QueryVehicleOrigin -> Pair("/asd/v1/vehicle/origin", buildJsonObject {
                put("vin", req.vin ?: currentVin)
                put("tid", tspUserId)
                put("channelCode", appBrand)
                // backupId is optional and left out when null.
                req.backupId?.let { put("backupId", it) }
            })

            //智能驾驶报告查詢
            is NTSPDataRequest.QueryDriveAnalysis -> Pair("/asd/v1/vehicle/drive/analysis", buildJsonObject {
                put("vin", req.vin ?: currentVin)
                put("tid", tspUserId)
                put("channelCode", appBrand)
                // Drive analysis paging uses the same nested pageInfo shape as the fence queries.
                putJsonObject("pageInfo") {
                    put("pageNum", req.pageNum)
                    put("pageSize", req.pageSize)
                }
            })

            //智能驾驶报告刪除
            is NTSPDataRequest.DeleteDriveReport -> Pair("/asd/v1/vehicle/drive/report/del", buildJsonObject {
                put("vin", req.vin ?: currentVin)
                put("tid", tspUserId)
                put("channelCode", appBrand)
                // Unlike the Permissions branch, a null tripIds omits the key completely. An empty
                // list still produces "tripIds": [].
                req.tripIds?.let { tripIds ->
                    putJsonArray("tripIds") {
                        tripIds.forEach { add(it) }
                    }
                }
            })

            is NTSPDataRequest.LocationSetting -> Pair("/asd/v1/location/set", buildJsonObject {
                put("vin", req.vin ?: currentVin)
                put("tid", tspUserId)
                put("channelCode", appBrand)
                // The request's state property is sent under the key locationSwitch.
                put("locationSwitch", req.state)
            })

            is NTSPDataRequest.QueryLocationSet -> Pair("/asd/v1/location/set/query", buildJsonObject {
                put("vin", req.vin ?: currentVin)
                put("tid", tspUserId)
                // The location-setting query carries only the three identity keys.
                put("channelCode", appBrand)
            })

            is NTSPDataRequest.VehicleInspection -> Pair("/asd/v1/vehicle/inspection", buildJsonObject {
                put("vin", req.vin ?: currentVin)
                put("tid", tspUserId)
                // The inspection request sends the same three identity keys and nothing else.
                put("channelCode", appBrand)
            })

            is NTSPDataRequest.QueryScheduleList -> Pair("/uaas/user/getScheduleList", buildJsonObject {
                // This branch shares its path with QueryUserSchedule further down. The only
                // difference is the optional lastQueryTime, which is added when non-null.
                put("tid", tspUserId)
                put("channelCode", appBrand)
                req.lastQueryTime?.let { put("lastQueryTime", it) }
            })

            is NTSPDataRequest.SyncSchedule -> Pair("/uaas/user/syncSchedule", buildJsonObject {
                put("tid", tspUserId)
                put("channelCode", appBrand)
                putJsonArray("scheduleList") {
                    // Each schedule becomes its own JSON object, and every field in it is
                    // optional. An item with all properties null turns into {} in the array.
                    req.scheduleList.forEach { itItem ->
                        add(buildJsonObject {
                            itItem.id?.let { put("id", it) }
                            itItem.scheduleTitle?.let { put("scheduleTitle", it) }
                            itItem.duplicateType?.let { put("duplicateType", it) }
                            itItem.duplicateEndTime?.let { put("duplicateEndTime", it) }
                            itItem.eventSwitch?.let { put("eventSwitch", it) }
                            itItem.beginTime?.let { put("beginTime", it) }
                            itItem.endTime?.let { put("endTime", it) }
                            itItem.remindTime?.let { put("remindTime", it) }
                            // The sysTimeFlag property is written under the key "systimeFlag",
                            // with a lowercase t.
                            itItem.sysTimeFlag?.let { put("systimeFlag", it) }
                            itItem.updateTime?.let { put("updateTime", it) }
                            itItem.scheduleType?.let { put("scheduleType", it) }
                            itItem.scheduleAddress?.let { put("scheduleAddress", it) }
                            // When present, the cancelled-occurrence list becomes a nested array
                            // inside that schedule's object.
                            itItem.duplicateCancelTime?.let {
                                putJsonArray("duplicateCancelTime") {
                                    it.forEach { l -> add(l) }
                                }
                            }
                        })
                    }
                }
            })

            is NTSPDataRequest.SearchScheduleByTitle -> Pair("/uaas/user/searchScheduleByTitle", buildJsonObject {
                put("tid", tspUserId)
                put("channelCode", appBrand)
                // A null title leaves only tid and channelCode in the body.
                req.title?.let { put("title", it) }
            })

            is NTSPDataRequest.AddUserSchedule -> Pair("/uaas/user/addSchedule", buildJsonObject {
                put("tid", tspUserId)
                put("channelCode", appBrand)
                // A null scheduleList omits the key. Inside each item only uid is optional; the
                // other six fields are always written.
                req.scheduleList?.let {
                    putJsonArray("scheduleList") {
                        it.forEach { sit ->
                            add(buildJsonObject {
                                sit.uid?.let { put("uid", it) }
                                put("scheduleTitle", sit.scheduleTitle)
                                put("eventSwitch", sit.eventSwitch)
                                put("beginTime", sit.beginTime)
                                put("endTime", sit.endTime)
                                put("frequencySettings", sit.frequencySettings)
                                put("remindTime", sit.remindTime)
                            })
                        }
                    }
                }
            })

            is NTSPDataRequest.QueryUserSchedule -> Pair("/uaas/user/getScheduleList", buildJsonObject {
                // Same path as QueryScheduleList, but the body never carries lastQueryTime.
                put("tid", tspUserId)
                put("channelCode", appBrand)
            })

            is NTSPDataRequest.SaveScheduleStatus -> Pair("/uaas/user/saveScheduleStatus", buildJsonObject {
                put("tid", tspUserId)
                put("channelCode", appBrand)
                // Both download status values are written as given.
                put("downloadAppStatus", req.downloadAppStatus)
                put("downloadHuStatus", req.downloadHuStatus)
            })

            is NTSPDataRequest.QueryScheduleStatus -> Pair("/uaas/user/queryScheduleStatus", buildJsonObject {
                put("tid", tspUserId)
                // The status query sends only the user and brand.
                put("channelCode", appBrand)
            })
            // 登录
            is NTSPDataRequest.QRCodeCheck -> Pair("/uaas/login/v2/checkCode", buildJsonObject {
                // Both QR-code steps take the tid from the request when present, otherwise from
                // the snapshot.
                put("tid", req.tid ?: tspUserId)
                put("channelCode", appBrand)
                put("code", req.code)
            })

            is NTSPDataRequest.QRCodeLogin -> Pair("/uaas/login/v2/login", buildJsonObject {
                put("tid", req.tid ?: tspUserId)
                put("channelCode", appBrand)
                put("code", req.code)
                // The login step repeats the code from the check step and adds state.
                put("state", req.state)
            })

            is NTSPDataRequest.IntelligentDrivingVerifyUser -> Pair("/uaas/user/verifyUser", buildJsonObject {
                put("tid", tspUserId)
                put("channelCode", appBrand)
                // The id of the user to verify goes in verifyUserId; tid is always the snapshot
                // here.
                put("verifyUserId", req.verifyUserId)
            })

            is NTSPDataRequest.AutoDrivePathModify -> Pair("/ast/v1/auto/drive/path/modify", buildJsonObject {
                // The auto-drive path operations use the /ast prefix and always send brand,
                // snapshot tid and vin. Each path attribute is added only when non-null.
                put("channelCode", appBrand)
                put("tid", tspUserId)
                put("vin", req.vin ?: currentVin)
                req.pathId?.let { put("pathId", it) }
                req.pathLength?.let { put("pathLength", it) }
                req.pathType?.let { put("pathType", it) }
                req.pathName?.let { put("pathName", it) }
                req.pathLabel?.let { put("pathLabel", it) }
            })

            is NTSPDataRequest.AutoDrivePathDelete -> Pair("/ast/v1/auto/drive/path/del", buildJsonObject {
                put("channelCode", appBrand)
                put("tid", tspUserId)
                put("vin", req.vin ?: currentVin)
                // Delete identifies the path by up to three optional attributes. If all are null,
                // only the three fixed keys are sent.
                req.pathId?.let { put("pathId", it) }
                req.pathLength?.let { put("pathLength", it) }
                req.pathType?.let { put("pathType", it) }
            })

            is NTSPDataRequest.AutoDrivePathSort -> Pair("/ast/v1/auto/drive/path/sort", buildJsonObject {
                put("channelCode", appBrand)
                put("tid", tspUserId)
                put("vin", req.vin ?: currentVin)
                req.pathType?.let { put("pathType", it) }
                // When pathRank is non-null, each entry becomes an object with pathId and
                // pathLength, keeping the list order. This branch only passes that order through
                // and does not sort it.
                req.pathRank?.let {
                    putJsonArray("pathRank") {
                        it.forEach { sit ->
                            add(buildJsonObject {
                                put("pathId", sit.pathId)
                                put("pathLength", sit.pathLength)
                            })
                        }
                    }
                }
            })

            is NTSPDataRequest.AutoDrivePathList -> Pair("/ast/v1/auto/drive/path/list", buildJsonObject {
                put("channelCode", appBrand)
                put("tid", tspUserId)
                put("vin", req.vin ?: currentVin)
                // pathType is an optional filter; without it only the three fixed keys are sent.
                req.pathType?.let { put("pathType", it) }
            })

            is NTSPDataRequest.AutoDrivePathDetail -> Pair("/ast/v1/auto/drive/path/detail", buildJsonObject {
                put("channelCode", appBrand)
                put("tid", tspUserId)
                put("vin", req.vin ?: currentVin)
                // A null pathId leaves the detail request with only the three fixed keys.
                req.pathId?.let { put("pathId", it) }
            })

            is NTSPDataRequest.SBoxDetail -> Pair("/ast/v1/sbx/box/detail", buildJsonObject {
                put("channelCode", appBrand)
                put("tid", tspUserId)
                // The box detail query sends no fields beyond the three fixed keys.
                put("vin", req.vin ?: currentVin)
            })

            is NTSPDataRequest.KaiYiBindData -> Pair("/asd/v1/baseData/bind/data", buildJsonObject {
                put("channelCode", appBrand)
                put("vin", req.vin ?: currentVin)
                // The head-unit serial goes in huSn; no tid is sent for this bind-data request.
                put("huSn", req.huSn)
            })

            is NTSPDataRequest.QueryEmergency -> Pair("/asd/vehicleManage/v1/emergency/query", buildJsonObject {
                put("channelCode", appBrand)
                put("vin", req.vin ?: currentVin)
            })

            is NTSPDataRequest.SetEmergency -> Pair("/asd/vehicleManage/v1/emergency/set", buildJsonObject {
                put("channelCode", appBrand)
                put("vin", req.vin ?: currentVin)
                // A null emergencyContactNumber sends only brand and vin.
                req.emergencyContactNumber?.let { put("emergencyContactNumber", it) }
            })

            //实名认证结果查询
            is NTSPDataRequest.QueryRealNameOutcome -> Pair("/asd/vehicleManage/v1/userVehicle/queryRealNameOutcome", buildJsonObject {
                put("channelCode", appBrand)
                put("tid", tspUserId)
                // The real-name result query uses snapshot tid and vin with the usual override.
                put("vin", req.vin ?: currentVin)
            })

            //用户车辆授权退出
            is NTSPDataRequest.CancelVehicleControl -> Pair("/asd/vehicleManage/v1/userVehicle/cancelVehicleAuthorization", buildJsonObject {
                // CancelVehicleControl and CancelVehicleAuthorization build identical paths and
                // bodies, so the two variants reach the server as the same request.
                put("channelCode", appBrand)
                put("tid", tspUserId)
                put("vin", req.vin ?: currentVin)
            })

            //用户车辆授权退出
            is NTSPDataRequest.CancelVehicleAuthorization -> Pair("/asd/vehicleManage/v1/userVehicle/cancelVehicleAuthorization", buildJsonObject {
                put("channelCode", appBrand)
                put("tid", tspUserId)
                put("vin", req.vin ?: currentVin)
            })

            else -> throw IllegalArgumentException("NTSP不支持该请求 : $req")
        }
    }
}
