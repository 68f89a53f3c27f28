package com.evberex.lion.digital.core.tsp

interface STSPDataRequest : TSPDataRequest {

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

}
