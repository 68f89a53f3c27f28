package com.evberex.lion.digital.core.tsp

interface STSPDataRequest : TSPDataRequest {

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

}
