/*
 * Defines the closed set of request payloads for one TSP backend: a sealed interface under
 * TSPDataRequest whose nested data classes each carry the parameters of one call plus an optional
 * vehicle identifier. Code that dispatches these requests can match on the subtypes with a `when`;
 * a `when` without an else branch must then handle every subtype, including any added later. The
 * classes only hold values. Nothing here validates, serializes or sends them, and instances share
 * no state.
 */
package com.evberex.lion.digital.core.tsp

/**
 * Kotlin requires every implementation of a sealed interface to sit in the same module and
 * package, so the nested classes below form the complete set the compiler checks exhaustiveness
 * against.
 */
sealed interface NTSPDataRequest : TSPDataRequest {

    /**
     * Each subtype overrides vin with a default of null, so a request can be built without naming
     * a vehicle; what a null vin means is decided by whatever consumes the request.
     */
    val vin: String?

    data class AdviceFind(override val vin: String? = null) : NTSPDataRequest

    data class AddUserSchedule @JvmOverloads constructor(
        val scheduleList: List<UserScheduleReqItem>? = null,
        override val vin: String? = null,
    ) : NTSPDataRequest

    /**
     * authorizedPhone and levelFlag have no default and come after the defaulted vin, so Kotlin
     * callers that skip vin must use named arguments; levelFlag is a plain Int, so 0 is a real
     * value, not "unset".
     */
    data class AddVehicleAuthorization @JvmOverloads constructor(
        override val vin: String? = null,
        val authorizedPhone: String,
        val authorizedUserName: String? = null,
        val startTime: String? = null,
        val endTime: String? = null,
        val levelFlag: Int,
    ) : NTSPDataRequest

    data class AutoDrivePathList @JvmOverloads constructor(
        val pathType: String? = null,
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class AutoDrivePathDetail @JvmOverloads constructor(
        val pathId: String? = null,
        override val vin: String? = null,
    ) : NTSPDataRequest

    /**
     * Every field is nullable, so a modify request carrying only pathId can be built; which fields
     * the server actually needs is not checked at construction.
     */
    data class AutoDrivePathModify @JvmOverloads constructor(
        val pathId: String? = null,
        val pathLength: String? = null,
        val pathType: String? = null,
        val pathName: String? = null,
        val pathLabel: String? = null,
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class AutoDrivePathDelete @JvmOverloads constructor(
        val pathId: String? = null,
        val pathLength: String? = null,
        val pathType: String? = null,
        override val vin: String? = null,
    ) : NTSPDataRequest

    /**
     * pathRank keeps list order, and data-class equality compares the lists element by element, so
     * two sorts with the same items in a different order are unequal.
     */
    data class AutoDrivePathSort @JvmOverloads constructor(
        val pathType: String? = null,
        val pathRank: List<AutoDrivePathSortedItem>? = null,
        override val vin: String? = null
    ) : NTSPDataRequest

    data class BatteryPackHeat(
        override val vin: String? = null
    ) : NTSPDataRequest

    data class BindList(
        override val vin: String? = null
    ) : NTSPDataRequest

    data class CancelVehicleAuthorization(
        override val vin: String? = null
    ) : NTSPDataRequest

    data class CancelVehicleControl(
        override val vin: String? = null
    ) : NTSPDataRequest

    data class Charge(
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class ChargeDepth(
        override val vin: String? = null
    ) : NTSPDataRequest

    /**
     * telephone and codeType are required, while vin comes first with a default; Kotlin callers
     * omitting vin must name the other two.
     */
    data class CreateVerificationCode(
        override val vin: String? = null,
        val telephone: String,
        val codeType: String
    ) : NTSPDataRequest

    /**
     * tripIds may be null or empty here, unlike DriveRecordDelete, whose idList cannot be null.
     */
    data class DeleteDriveReport @JvmOverloads constructor(
        val tripIds: List<String>? = null,
        override val vin: String? = null
    ) : NTSPDataRequest

    data class DeleteEF @JvmOverloads constructor(
        val id: String,
        override val vin: String? = null
    ) : NTSPDataRequest

    data class DriveRecordDay @JvmOverloads constructor(
        val day: String,
        override val vin: String? = null
    ) : NTSPDataRequest

    /**
     * An empty idList is still accepted; nothing here rejects it.
     */
    data class DriveRecordDelete @JvmOverloads constructor(
        val idList: List<String>,
        override val vin: String? = null
    ) : NTSPDataRequest

    data class LionOTATask(override val vin: String? = null):NTSPDataRequest

    data class DriveRecordState(override val vin: String? = null):NTSPDataRequest
    /**
     * 历史时间最新行车记录查询接口
     */
    data class DriveRecordLast(override val vin: String? = null):NTSPDataRequest
    /**
     * 历史时间最新行车记录详情查询接口
     */
    data class DriveRecordLastDetail(override val vin: String? = null):NTSPDataRequest

    /**
     * The identifier passed is verifyUserId, a required String; only vin may be omitted.
     */
    data class IntelligentDrivingVerifyUser @JvmOverloads constructor(val verifyUserId: String,override val vin: String? = null):NTSPDataRequest

    data class KaiYiBindData @JvmOverloads constructor(val huSn: String,override val vin: String? = null):NTSPDataRequest

    /**
     * switchState is a plain Int with no default, so every set request must state a value.
     */
    data class DriveRecordSet @JvmOverloads constructor(val switchState: Int,override val vin: String? = null):NTSPDataRequest

    data class DriveRecordWeek(override val vin: String? = null):NTSPDataRequest

    /**
     * radius and the two corner coordinate pairs are all optional; the constructor does not check
     * which set matches fenceType, so callers must fill the fields that the chosen fenceType
     * needs.
     */
    data class InsertEF @JvmOverloads constructor(
        val name:String,
        val alarmType:Int,
        val fenceType:Int,
        val radius: Int? = null,
        val leftLon: Double? = null,
        val leftLat: Double? = null,
        val rightLon: Double? = null,
        val rightLat: Double? = null,
        override val vin: String? = null,
    ):NTSPDataRequest

    data class QRCodeCheck(
        val code: String,
        val tid: String? = null,
        val tspType: String? = null,
        override val vin: String? = null
    ) : NTSPDataRequest

    data class QRCodeLogin(
        val code: String,
        val state: String,
        val tid: String? = null,
        val tspType: String? = null,
        override val vin: String? = null
    ) : NTSPDataRequest

    data class Location(override val vin: String? = null) : NTSPDataRequest
    data class OTAUpgradePlan(override val vin: String? = null) : NTSPDataRequest
    /**
     * taskId is optional here, whereas OTATaskStatus and LionOTATaskProgress require it.
     */
    data class OTAUpgradeDetail(val taskId: String? = null, override val vin: String? = null) :
        NTSPDataRequest

    /**
     * authTypeList is a nullable list of Int; null and an empty list give unequal requests.
     */
    data class Permissions(
        override val vin: String? = null,
        val vehicleTypeId: String? = null,
        val authTypeList: List<Int>? = null,
    ) : NTSPDataRequest

    data class LocationSetting(val state: Int, override val vin: String? = null) : NTSPDataRequest

    /**
     * vin is first and defaulted but taskId is not, so Kotlin callers write OTATaskStatus(taskId =
     * "t1") to omit vin.
     */
    data class OTATaskStatus(override val vin: String? = null, val taskId: String) : NTSPDataRequest

    /**
     * seqNo and taskId are both required and both come after the defaulted vin, so they must be
     * passed by name when vin is left out.
     */
    data class LionOTATaskProgress(override val vin: String? = null, val seqNo: String, val taskId: String) : NTSPDataRequest

    /**
     * Paging defaults to page 1 with 20 items, so QueryEF() from Kotlin or Java asks for the first
     * 20 entries.
     */
    data class QueryEF @JvmOverloads constructor(
        val pageNum: Int = 1,
        val pageSize: Int = 20,
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class QueryVehicleAuthorizationList(
        override val vin: String? = null,
    ) : NTSPDataRequest

    /**
     * Unlike QueryEF, both paging values are required here, as in QueryDriveAnalysis below.
     */
    data class QueryEFWarnRecord @JvmOverloads constructor(
        val pageNum: Int,
        val pageSize: Int,
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class QueryDriveAnalysis @JvmOverloads constructor(
        val pageNum: Int,
        val pageSize: Int,
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class QueryEmergency(
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class QueryRealNameOutcome(
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class QueryVehicleAirPlan(
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class QueryLocationSet(
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class QueryScheduleStatus(
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class QueryUserSchedule(
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class QuerySimState(
        override val vin: String? = null,
    ) : NTSPDataRequest

    /**
     * lastQueryTime is a nullable Long, so null (not given) differs from 0L when equality or a
     * consumer checks it.
     */
    data class QueryScheduleList @JvmOverloads constructor(
        override val vin: String? = null,
        val lastQueryTime: Long? = null,
    ) : NTSPDataRequest

    data class QueryVehicleByAuthorizationRecord(
        override val vin: String? = null
    ) : NTSPDataRequest

    /**
     * backupId is optional, so the request can be built with no fields set at all.
     */
    data class QueryVehicleOrigin @JvmOverloads constructor(
        override val vin: String? = null,
        val backupId: String? = null

    ) : NTSPDataRequest

    /**
     * id is required but follows the defaulted vin, so callers omitting vin must name id.
     */
    data class RemoveVehicleAuthorization @JvmOverloads constructor(
        override val vin: String? = null,
        val id: String
    ) : NTSPDataRequest

    data class SBoxDetail(
        override val vin: String? = null
    ) : NTSPDataRequest

    /**
     * Marked deprecated, so every use draws a compiler warning; both status fields are required
     * Ints.
     */
    @Deprecated("")
    data class SaveScheduleStatus @JvmOverloads constructor(
        val downloadAppStatus: Int,
        val downloadHuStatus: Int,
        override val vin: String? = null
    ) : NTSPDataRequest

    data class SearchScheduleByTitle @JvmOverloads constructor(
        val title: String? = null,
        override val vin: String? = null
    ) : NTSPDataRequest

    /**
     * scheduleList defaults to an empty, non-null list, unlike AddUserSchedule, whose list
     * defaults to null.
     */
    data class SyncSchedule @JvmOverloads constructor(
        override val vin: String? = null,
        val scheduleList: List<SyncScheduleReqItem> = emptyList()
    ) : NTSPDataRequest

    /**
     * Coordinates are given as lon then lat, both required Doubles; swapping them still compiles
     * because both have the same type.
     */
    data class SendToCar @JvmOverloads constructor(
        val lon: Double,
        val lat: Double,
        val name: String,
        val address: String,
        override val vin: String? = null
    ) : NTSPDataRequest

    /**
     * state is a plain Int with no default, so switching a fence's state always names the new
     * value explicitly.
     */
    data class StateChangeEF @JvmOverloads constructor(
        val id: String,
        val state: Int,
        override val vin: String? = null
    ) : NTSPDataRequest

    /**
     * emergencyContactNumber defaults to null, so SetEmergency() compiles without any contact
     * number.
     */
    data class SetEmergency @JvmOverloads constructor(
        override val vin: String? = null,
        val emergencyContactNumber: String? = null
    ) : NTSPDataRequest

    data class VehicleDetail @JvmOverloads constructor(
        val tid: String? = null,
        override val vin: String? = null
    ) : NTSPDataRequest

    data class VehicleDiagnose(
        override val vin: String? = null
    ) : NTSPDataRequest

    data class VehicleInspection(
        override val vin: String? = null
    ) : NTSPDataRequest

    data class Travel(
        override val vin: String? = null
    ) : NTSPDataRequest

    data class Theft(
        override val vin: String? = null
    ) : NTSPDataRequest

    /**
     * Only id is required; every other field defaults to null, so an update may change any subset
     * of the authorization's fields.
     */
    data class UpdateVehicleAuthorization @JvmOverloads constructor(
        override val vin: String? = null,
        val id: String,
        val levelFlag: Int? = null,
        val receiverName: String? = null,
        val startTime: String? = null,
        val endTime: String? = null
    ) : NTSPDataRequest

    /**
     * Both id and state are required; vin alone may be left out, by naming the other two.
     */
    data class UpdateVehicleAuthorizationStatus @JvmOverloads constructor(
        override val vin: String? = null,
        val id: String,
        val state: Int
    ) : NTSPDataRequest

    data class UserVehicleList @JvmOverloads constructor(
        val tid: String? = null,
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class UserVehicleListChery @JvmOverloads constructor(
        val tid: String? = null,
        override val vin: String? = null,
    ) : NTSPDataRequest

    // Parameters of a vehicle reservation operation request.
    data class VehicleReservationOperate(
        override val vin: String? = null,
        val opType: String,
        val keyId: String? = null,
        val planName: String? = null,
        val state: Int? = null,
        val airType: Int? = null,
        val airState: Int? = null,
        val temperature: String? = null,
        val time: Int? = null,
        val fWinHeatingState: Int? = null,
        val rWinHeatingState: Int? = null,
        val dSeatHeatingState: Int? = null,
        val pSeatHeatingState: Int? = null,
        val dSeatVentilateState: Int? = null,
        val pSeatVentilateState: Int? = null,
        val lSeatVentilateState2: Int? = null,
        val mSeatVentilateState2: Int? = null,
        val rSeatVentilateState2: Int? = null,
        val lSeatHeatingState2: Int? = null,
        val mSeatHeatingState2: Int? = null,
        val rSeatHeatingState2: Int? = null,
        val steerWheelHeatSwitch: Int? = null,
        val steerWheelHeatLevel: Int? = null,
        val carReadyTime: String? = null,
        val cycleDay: Set<Int>? = null,
        val carReadyType: String? = null,
        val standbyType: String? = null
    ) : NTSPDataRequest

    /**
     * Carries only vin; the operate request above needs opType and takes cycleDay as a Set, so a
     * repeated day is stored once.
     */
    data class VehicleReservationQuery(
        override val vin: String? = null,
    ) : NTSPDataRequest

    data class VehicleState(
        override val vin: String? = null,
    ) : NTSPDataRequest
}
