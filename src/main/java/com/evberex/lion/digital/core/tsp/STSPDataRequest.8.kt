package com.evberex.lion.digital.core.tsp

sealed interface STSPDataRequest : TSPDataRequest {

    //用户控车 ------------------------- START -----------------------------
    data class UserOperate @JvmOverloads constructor(
        val vin: String? = null,
        val operateSrc: Int = 1,// 操作来源，1:移动端(APP)
        val alarmTime: String? = null,// 告警上报时间，32 eg:2022-06-01 12:00:01
        val uniqueCode: String? = null,// unique_code 是 String  32 eg:BS6587745
        val operateType: String? = null,// operate_type 是 String  32
        val operateInfo: List<OperateInfo>? = null,
    ) : STSPDataRequest

    //APN参数配置获取 --------------------------- START ------------------------
    data class VehicleAPN(
        val vin: String? = null,
    ) : STSPDataRequest
    //APN参数配置获取 --------------------------- END ------------------------

    // 查询车辆预测数据月累计数据--------------------------- START ------------------------
    data class VehicleBehaviorMonthlyData @JvmOverloads constructor(
        val vin: String? = null,
        val year: String? = null,
        val month: String? = null,
    ) : STSPDataRequest
    // 查询车辆预测数据月累计数据--------------------------- END ------------------------

    // 查询用户月度急加急刹监测列表 --------------------------- START ------------------------
    data class VehicleBehaviorList @JvmOverloads constructor(
        val vin: String? = null,
        val startTime: String? = null,
        val endTime: String? = null,
        val pageInfo: PageInfoBean? = PageInfoBean(1, 10),
    ) : STSPDataRequest


    // 删除用户月度急加急刹监测列表 --------------------------- START ------------------------
    data class VehicleBehaviorDelete @JvmOverloads constructor(
        val vin: String? = null,
        val id: String,
    ) : STSPDataRequest

    // 查询用户月度急加急刹详情列表
    data class VehicleBehaviorDetail @JvmOverloads constructor(
        val vin: String? = null,
        val id: String,
        val pageInfo: PageInfoBean? = PageInfoBean(1, 10),
    ) : STSPDataRequest

    // 查询用户月度急加急刹组件数据上报
    data class VehicleBehaviorRapidInfo @JvmOverloads constructor(
        val vin: String? = null,
        val id: String,
        val pageInfo: PageInfoBean? = PageInfoBean(1, 10),
    ) : STSPDataRequest
}
