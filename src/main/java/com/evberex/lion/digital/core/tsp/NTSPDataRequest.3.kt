package com.evberex.lion.digital.core.tsp

/**
 * Each request overrides vin, which defaults to null.
 */
interface NTSPDataRequest : TSPDataRequest {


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

    data class IntelligentDrivingVerifyUser @JvmOverloads constructor(val verifyUserId: String,override val vin: String? = null):NTSPDataRequest

    data class KaiYiBindData @JvmOverloads constructor(val huSn: String,override val vin: String? = null):NTSPDataRequest

    data class DriveRecordSet @JvmOverloads constructor(val switchState: Int,override val vin: String? = null):NTSPDataRequest

    data class DriveRecordWeek(override val vin: String? = null):NTSPDataRequest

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
}
