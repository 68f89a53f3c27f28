/*
 * Defines the closed set of request payloads for STSP data calls; each nested data class holds the
 * arguments of one call, most with a vin plus call-specific fields, and can be passed wherever a
 * TSPDataRequest is expected. The types have no behaviour and share no state: a caller builds one
 * instance per call, and code that receives the sealed interface can branch on its concrete class.
 * Most fields are nullable and default to null, so an instance can be built with only the fields a
 * call needs. @JvmOverloads gives Java callers the same shortcut, but only by leaving off trailing
 * arguments.
 */
package com.evberex.lion.digital.core.tsp

/**
 * Being sealed, its direct implementations are fixed to this module and package, so a when over
 * STSPDataRequest can be exhaustive without an else; each class added here needs a branch in every
 * such when.
 */
sealed interface STSPDataRequest : TSPDataRequest {

    data class AdasExamStatus(
        val vin: String? = null,
    ) : STSPDataRequest

    data class AirTimerCheck @JvmOverloads constructor(
        val vin: String? = null,
        val taskId: String? = null,
        val hourTime: String? = null,
        val minuteTime: String? = null,
        val repeatType: String? = null,
    ) : STSPDataRequest

    data class AirTimerQuery(
        val vin: String? = null,
    ) : STSPDataRequest

    /**
     * Nothing here checks that grantCode or userId is present; an instance with every field null
     * is valid.
     */
    data class AuthLinkActivation @JvmOverloads constructor(
        val userId: String? = null,
        val userPhone: String? = null,
        val nickname: String? = null,
        val grantCode: String? = null,
    ) : STSPDataRequest

    data class AuthLinkGrantInfo(
        val code: String? = null,
    ) : STSPDataRequest

    data class AuthLinkGrantType @JvmOverloads constructor(
        val userId: String? = null,
        val vin: String? = null,
    ) : STSPDataRequest

    data class AuthLinkInvalidGrantCode @JvmOverloads constructor(
        val vin: String? = null,
        val userId: String? = null,
        val code: String? = null,
    ) : STSPDataRequest

    data class AuthLinkShareLink @JvmOverloads constructor(
        val vin: String? = null,
        val grantType: String? = null,
        val authType: String? = null,
        val source: String? = null,
        val nickname: String? = null,
    ) : STSPDataRequest

    /**
     * The paging field is named page here rather than pageInfo as in FenceAlertList and others,
     * and it defaults to null, so the request holds no paging object unless one is passed.
     */
    data class AuthLinkShareLinkList @JvmOverloads constructor(val vin: String? = null, val userId: String? = null, val page: PageInfoBean? = null) : STSPDataRequest

    /**
     * With six optional parameters, Java overloads can only drop arguments from the end: setting
     * nickname from Java needs all five before it.
     */
    data class AuthLinkUpdateGrantCode @JvmOverloads constructor(
        val vin: String? = null,
        val userId: String? = null,
        val code: String? = null,
        val source: String? = null,
        val grantType: String? = null,
        val nickname: String? = null
    ) : STSPDataRequest

    data class AuthRealInfo @JvmOverloads constructor(val vin: String? = null, val phone: String? = null) : STSPDataRequest

    data class AuthRealUrl @JvmOverloads constructor(val vin: String? = null, val phone: String? = null, val brandCode: String? = null) : STSPDataRequest

    /**
     * A null seriesCodeList and an empty list are distinct values, and data-class equality treats
     * the two requests as different.
     */
    data class BindList @JvmOverloads constructor(val brandCode: String? = null, val seriesCodeList: List<String>? = null) : STSPDataRequest

    /**
     * alarmTime is typed Number, so Int, Long or Double values are accepted, and equality follows
     * their own equals: CalcOperate(alarmTime = 1) is not equal to CalcOperate(alarmTime = 1L),
     * because an Integer never equals a Long.
     */
    data class CalcOperate @JvmOverloads constructor(
        val vin: String? = null,
        val alarmTime: Number? = null,
        val uniqueCode: String? = null,
        val operateType: String? = null,
        val operateSrc: Int? = null
    ) : STSPDataRequest

    data class ChargingCheck @JvmOverloads constructor(val vin: String? = null) : STSPDataRequest

    data class ChargingInfo @JvmOverloads constructor(val vin: String? = null) : STSPDataRequest

    data class EleManuals(
            val vin: String? = null
    ) : STSPDataRequest

    data class FenceAlertList @JvmOverloads constructor(
            val vin: String? = null,
            val pageInfo: PageInfoBean? = null
    ) : STSPDataRequest

    /**
     * The "OFF" default applies only when the argument is left out. The Java overload
     * FenceAlertSwitch(vin) gives regionId null and fenceSwitch "OFF", while an explicit null
     * keeps fenceSwitch null.
     */
    data class FenceAlertSwitch @JvmOverloads constructor(
            val vin: String? = null,
            val regionId: Int? = null,
            val fenceSwitch: String? = "OFF"
    ) : STSPDataRequest

    data class FenceDelete @JvmOverloads constructor(
            val vin: String? = null,
            val id: String? = null
    ) : STSPDataRequest

    data class FenceQuery(
            val vin: String? = null
    ) : STSPDataRequest

    /**
     * current and size are strings, so any paging numbers must be turned into text by the caller;
     * none of the five fields is required.
     */
    data class HealthQuery @JvmOverloads constructor(
            val vin: String? = null,
            val phone: String? = null,
            val current: String? = null,
            val size: String? = null,
            val month: String? = null
    ) : STSPDataRequest

    data class HealthDetail @JvmOverloads constructor(
            val phone: String? = null,
            val itemId: String? = null
    ) : STSPDataRequest

    data class OtaGetUpgradeTaskHw @JvmOverloads constructor(
            val vin: String? = null,
            val taskId: String? = null
    ) : STSPDataRequest

    /**
     * Every credential field is optional, and no combination of token and phone/passWord is
     * enforced at construction.
     */
    data class Login @JvmOverloads constructor(
            val token: String? = null,
            val phoneSn: String? = null,
            val deviceToken: String? = null,
            val phone: String? = null,
            val passWord: String? = null
    ) : STSPDataRequest

    /**
     * The list is stored as the same reference that was passed in, so later changes made through
     * that reference also change this request's equals, hashCode and toString results.
     */
    data class OtaComponentVersionUpdateHw(
        val vin: String? = null,
        val types: MutableList<String>? = null
    ) : STSPDataRequest

    /**
     * type is a single string, while the update variant above takes a list of types.
     */
    data class OtaComponentVersionHw(
        val vin: String? = null,
        val type: String? = null
    ) : STSPDataRequest

    data class OtaVinStatusHw(
        val vin: String? = null,
    ) : STSPDataRequest

    /**
     * Has the same fields as OtaUpgradeTaskHw; as separate data classes, two instances with equal
     * values are still not equal across the two types.
     */
    data class OtaTaskVersionHw @JvmOverloads constructor(
        val vin: String? = null,
        val taskId: String? = null,
    ) : STSPDataRequest

    data class OtaUpgradeTaskHw @JvmOverloads constructor(
        val vin: String? = null,
        val taskId: String? = null,
    ) : STSPDataRequest

    /**
     * Unlike OtaTaskRun, confirmType is an Int and upgradeStartTime a Long, so the two run
     * requests cannot share argument values without conversion.
     */
    data class OtaTaskRunHw @JvmOverloads constructor(
        val vin: String? = null,
        val pcode: String? = null,
        val taskId: String? = null,
        val confirmType: Int? = null,
        val upgradeStartTime: Long? = null,
    ) : STSPDataRequest

    data class OtaTaskListHw @JvmOverloads constructor(
        val vin: String? = null,
    ) : STSPDataRequest

    /**
     * language is free text with no default, so a null value stays null.
     */
    data class OtaTaskList @JvmOverloads constructor(
        val vin: String? = null,
        val language: String? = null,
        val taskId: String? = null,
    ) : STSPDataRequest

    /**
     * Every field, including the times and seqNo, is a nullable string; Java overloads drop from
     * clickTime backwards.
     */
    data class OtaTaskRun @JvmOverloads constructor(
        val vin: String? = null,
        val pcode: String? = null,
        val taskId: String? = null,
        val seqNo: String? = null,
        val installType: String? = null,
        val installTime: String? = null,
        val clickTime: String? = null,
    ) : STSPDataRequest

    /**
     * seqNo pairs with the one in OtaTaskRun only if the caller passes the same value; nothing
     * here links the two.
     */
    data class OtaTaskResult @JvmOverloads constructor(
        val vin: String? = null,
        val taskId: String? = null,
        val seqNo: String? = null,
    ) : STSPDataRequest

    /**
     * productType defaults to 1 only when it is left out; passing null explicitly keeps it null.
     */
    data class ProductOrderQuery @JvmOverloads constructor(
        val vin: String? = null,
        val productType: Int? = 1,
        val pageInfo: PageInfoBean? = null
    ): STSPDataRequest

    /**
     * type is a non-null Int, so unlike productType in ProductOrderQuery it cannot be null;
     * leaving it out gives 1.
     */
    data class ProductCommonUrlQuery @JvmOverloads constructor(
        val vin: String? = null,
        val type: Int = 1,
        val orderNo: String? = null
    ): STSPDataRequest

    /**
     * alwaysShow is non-null and defaults to false, so it is always either true or false.
     */
    data class ProductUrlQuery @JvmOverloads constructor(
        val vin: String? = null,
        val alwaysShow: Boolean = false
    ): STSPDataRequest

    data class ProductOrderShortToken @JvmOverloads constructor(
        val vin: String? = null,
        val orderNo: String? = null
    ): STSPDataRequest

    /**
     * The default PageInfoBean(1, 10) is evaluated on each construction, so every instance built
     * without pageInfo gets its own object. Passing null replaces the default with null.
     */
    data class ProductUserOrderList @JvmOverloads constructor(
        val brandCode: String? = null,
        val seriesCode: String? = null,
        val pageInfo: PageInfoBean? = PageInfoBean(1, 10)
    ): STSPDataRequest

    data class ProductOrderStatus @JvmOverloads constructor(
        val vin: String? = null,
        val orderNo: String? = null
    ): STSPDataRequest

    data class ProductOrderSubmit(
        val vin: String? = null,
        val productId: String,
        val count: String,
        val payWay: String,
        val tradeType: String
    ): STSPDataRequest {
        /**
         * Delegates with vin set to null. ProductOrderSubmit("p", "2", "w", "t") resolves here
         * because the primary constructor would still need tradeType after taking four positional
         * strings.
         */
        constructor(
            productId: String,
            count: String,
            payWay: String,
            tradeType: String
        ): this(null, productId, count, payWay, tradeType)
    }

    /**
     * Has the same single vin field as PermissionList, but the two are distinct types and never
     * equal to each other.
     */
    data class PurchaseFlowLink(
        val vin: String? = null,
    ): STSPDataRequest

    data class PermissionList(
        val vin: String? = null,
    ): STSPDataRequest

    /**
     * 扫码登录
     */
    data class QRScan @JvmOverloads constructor(
        val msg: String,
        val brandCode: String? = null,
        val seriesCode: String? = null
    ) : STSPDataRequest

    /**
     * 确认登录
     */
    data class QRConfirmAuth @JvmOverloads constructor(
        val code: String? = null,
        val confirmFlag: Boolean? = null
    ) : STSPDataRequest

    /**
     * 注册mqtt
     */
    data class RegisterMqtt @JvmOverloads constructor(
        val vin: String? = null,
        val deviceId: String? = null
    ) : STSPDataRequest

    /**
     * 远控历史
     */
    data class RemoteHistory @JvmOverloads constructor(
        val vin: String? = null,
        val msgType: Int = 0,
        val pageInfo: PageInfoBean? = PageInfoBean(1, 40),
    ) : STSPDataRequest

    /**
     * 远程唤醒
     */
    data class RemoteWakeup(
        val vin: String? = null
    ) : STSPDataRequest

    /**
     * 周报数据
     */
    data class ReportWeek @JvmOverloads constructor(
        val vin: String? = null,
        val year: String? = null,
        val month: String? = null,
        val week: String? = null,
    ) : STSPDataRequest

    /**
     * 月报数据
     */
    data class ReportMonth @JvmOverloads constructor(
        val vin: String? = null,
        val year: String? = null,
        val month: String? = null,
    ) : STSPDataRequest

    /**
     * 季报数据
     */
    data class ReportQuarter @JvmOverloads constructor(
        val vin: String? = null,
        val year: String? = null,
        val quarter: String? = null,
    ) : STSPDataRequest

    /**
     * 日报数据
     */
    data class ReportDay @JvmOverloads constructor(
        val vin: String? = null,
        val year: String? = null,
        val month: String? = null,
        val day: String? = null,
    ) : STSPDataRequest

    /**
     * 行车报告-年份列表
     */
    data class ReportYear @JvmOverloads constructor(
        val vin: String? = null,
        val year: String? = null,
        val quarter: String? = null,
    ) : STSPDataRequest

    /**
     * 获取预约行程列表
     */
    data class ReservationTravelList @JvmOverloads constructor(
        val vin: String? = null,
        val pageInfo: PageInfoBean?
    ) : STSPDataRequest

    /**
     * 场景控制历史查询
     */
    data class SceneControlTaskQuery(
        val vin: String? = null
    ) : STSPDataRequest

    /**
     * 场景控制v2接口-可执行动作查询
     */
    data class SceneControlV2QueryTask(
        val vin: String? = null
    ) : STSPDataRequest

    /**
     * 发送地址到车端
     */
    data class SendAddressToCar @JvmOverloads constructor(
        val vin: String? = null,
        val longitude: Number? = null,
        val latitude: Number? = null,
        val pos: String? = null,
        val reserveTime: String? = null
    ) : STSPDataRequest

    /**
     * 全文短信下发
     */
    data class SendPhoneMsg @JvmOverloads constructor(
        val vin: String? = null,
        val licenseNo: String? = null
    ) : STSPDataRequest

    /**
     * 设置pcode
     */
    data class SetPcode @JvmOverloads constructor(
        val vin: String? = null,
        val pcode: String? = null,
        val checkCode: String? = null
    ) : STSPDataRequest

    /**
     * 鉴权获取用户信息
     */
    data class TokenAuth @JvmOverloads constructor(
        val userId: String? = null,
        val token: String? = null,
        val deviceToken: String? = null,
        val phoneSn: String? = null
    ) : STSPDataRequest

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

    /**
     * Like the other behavior requests, it gets a new PageInfoBean(1, 10) per instance unless
     * pageInfo is given, and an explicit null stays null.
     */
    data class VehicleBehaviorScore @JvmOverloads constructor(
        val vin: String? = null,
        val pageInfo: PageInfoBean? = PageInfoBean(1, 10),
    ) : STSPDataRequest

    data class VehicleBehaviorTag(
        val vin: String? = null
    ) : STSPDataRequest

    /**
     * year and month are strings and are passed through exactly as the caller gives them.
     */
    data class VehicleBehaviorTime @JvmOverloads constructor(
        val vin: String? = null,
        val year: String? = null,
        val month: String? = null
    ) : STSPDataRequest

    /**
     * funcType and funId are independent optional strings; a request may carry either, both or
     * neither.
     */
    data class VehicleFuncAble @JvmOverloads constructor(
        val vin: String? = null,
        val funcType: String? = null,
        val funId: String? = null,
    ) : STSPDataRequest

    /**
     * Uses the same funId field name as VehicleFuncAble.
     */
    data class VehicleFuncCanSubscribe @JvmOverloads constructor(
        val vin: String? = null,
        val funId: String? = null,
    ) : STSPDataRequest

    /**
     * The following four classes each hold only a vin; because their types differ, a data-class
     * equality check between, for example, VehicleCheckData("x") and VehicleDetailData("x") is
     * false.
     */
    data class VehicleCheckData(
        val vin: String? = null
    ) : STSPDataRequest

    data class VehicleDetailData(
        val vin: String? = null
    ) : STSPDataRequest

    data class VehicleStatusData(
        val vin: String? = null
    ) : STSPDataRequest

    data class VehicleStatusFvData(
        val vin: String? = null
    ) : STSPDataRequest

    /**
     * licenseNo is not checked here and may be null.
     */
    data class VehicleLicenseNoUpdate @JvmOverloads constructor(
        val vin: String? = null,
        val licenseNo: String? = null
    ) : STSPDataRequest

    /**
     * sendId is a nullable string with no default beyond null, so a result query can be built
     * without it.
     */
    data class VehicleRemoteResult @JvmOverloads constructor(
        val vin: String? = null,
        val sendId: String? = null
    ) : STSPDataRequest
}
