/*
 * Describes every car-key business request as an immutable value, with each subtype carrying only
 * the inputs its operation needs, such as a key id, VIN, share link, timestamps or CarKeyProtocol.
 * Requests without inputs are data objects, so one shared instance stands for that request;
 * requests with inputs are data classes, which gives them value equality, copy and a readable
 * toString. Because the interface is sealed, a Kotlin when over CarKeyBizManage with no else
 * branch must cover each subtype, so adding a new request makes such matches fail to compile until
 * they handle it. Many vin parameters default to null, so callers can leave them out.
 */
package com.evberex.lion.digital.core.carkey

/**
 * Sealed, so implementations must be declared in this package and module; the nested subtypes
 * below all implement it directly and add no shared members.
 */
sealed interface CarKeyBizManage {

    /**
     * 获取数字车钥使用指南
     */
    data class FetchDigitalKeyUserGuide(val version:String? = null, val modelCode:String? = null, val proto:String? = null): CarKeyBizManage

    /**
     * 查询所有分享车钥
     */
    data object QuerySharedKey : CarKeyBizManage

    /**
     * 查找当前账号下所有未使用完成的分享车钥
     */
    data object QueryUnusedShareLink:CarKeyBizManage

    /**
     * 查询所有授权车钥
     */
    data object QueryAuthorizationList :CarKeyBizManage

    /**
     * 查询已拥有的车钥
     */
    data object QueryOwnedKey : CarKeyBizManage

    /**
     * 冻结车钥
     */
    data class FreezeKey(val keyId:String):CarKeyBizManage

    /**
     * 解冻车钥
     */
    data class UnfreezeKey(val keyId:String):CarKeyBizManage

    /**
     * 车主身份注册下发主钥
     */
    data class IssueOwnerKey(
        val vin: String? = null,
        val title:String,
        val protocol: CarKeyProtocol,
        val activityName:String,
        val serviceName:String
    ) : CarKeyBizManage

    /**
     * 发送钥匙卡片
     */
    data class IssueMasterKey(
        val vin: String? = null,
        val title:String,
        val protocol: CarKeyProtocol,
        val activityName:String,
    ) : CarKeyBizManage


    /**
     * 查询车钥匙协议列表
     */
    data object QuerySupportedChannel : CarKeyBizManage

    /**
     *  查询本地服务是否有缓存蓝牙校准数据
     */
    data object QueryLocalBleCalibration : CarKeyBizManage

    /**
     *  查询是否支持汽车蓝牙校准成功状态上报
     */
    data object QueryLevelBleCalibration : CarKeyBizManage

    /**
     *  车辆MCU是否被重置过
     */
    data class VehicleMcuReset(val vin: String? = null) : CarKeyBizManage

    /**
     *  上传蓝牙校准到TSP
     */
    data class UploadBleCalibrationData(val vin: String? = null, val calibration: String) : CarKeyBizManage

    /**
     *  上传蓝牙校准到车端
     */
    data class UploadLevelBleCalibrationData(val vin: String? = null, val level: Int) : CarKeyBizManage

    /**
     *  重置蓝牙 channel 校准数据
     */
    data class ResetBleCalibrationData(val vin: String? = null) : CarKeyBizManage

    /**
     * 查询当前用户的vin码空钥匙列表
     */
    data object QueryNFCCardList : CarKeyBizManage

    /**
     * 删除分享钥匙
     */
    data class DeleteSharedCarKey(val keyId: String) : CarKeyBizManage

    /**
     * 通过链接删除分享车钥
     */
    data class DeleteSharedCarKeyLink(val bizId: Long, val bizType: Int): CarKeyBizManage

    /**
     * 根据vin码和userId删除分享钥匙
     */
    data class DeleteSharedCarKeyByUserId(val vin: String?=null, val userId: String): CarKeyBizManage

    /**
     * 删除主钥匙
     */
    data class DeleteOwnedKey(val keyId: String) : CarKeyBizManage

    /**
     *  查询其余设备的钥匙
     */
    data class QueryOtherDeviceKeys(val vin: String?=null) : CarKeyBizManage

    /**
     *  删除其余设备钥匙
     */
    data class DeleteOtherDeviceKeys(val keyList: List<String>) : CarKeyBizManage
    /**
     * 查询共享钥匙车辆信息
     */
    data class SharedLinkValidCheck(val bizId: String,val shareToken:String,val dkAppId: String?, val userTspPlatform: String?): CarKeyBizManage

    /**
     * 判断共享钥匙链接是否有效
     */
    data class SharedLinkUrlValidCheck(val url: String) : CarKeyBizManage

    /**
     * 查询支持的协议
     */
    data class QueryProtocolListBySharedLink(val link: String) : CarKeyBizManage

    /**
     * 通过共享链接下发钥匙卡片
     */
    data class IssueKeyBySharedLink(val link: String,val protocol: CarKeyProtocol,val title:String?=null,val activityName:String) : CarKeyBizManage


    /**
     * 冻结共享钥匙
     */
    data class FreezeSharedKey(val keyId: String) : CarKeyBizManage

    /**
     * 解冻共享钥匙
     */
    data class UnfreezeSharedKey(val keyId: String) : CarKeyBizManage

    /**
     * 分享钥匙
     */
    data class ShareCarKey(
        val title: String,
        val effectTimestamp: Long, // 生效时间
        val expiredTimestamp: Long, // 失效时间
        val protocolList: List<CarKeyProtocol> = emptyList(),
        val remoteAuthFlag: Int = 2, // 默认2，是否需要远程授权
        val mobile : String = ""
    ) : CarKeyBizManage

    /**
     * 分享钥匙
     */
    data class ShareCarKeyForCCC(
        val title: String
    ) : CarKeyBizManage

    /**
     * 获取分享钥匙链接
     */
    data class FetchSharedLink(val shareType: Int, val shareBizId: String,val shareBizToken: String?=null,) : CarKeyBizManage

    /**
     * Unlike IssueOwnerKey, IssueMasterKey and IssueKeyBySharedLink, vin here is a non-null String
     * with no default, so every caller must pass one; dkAppId is the only optional field and
     * defaults to null, so IssueKeyBySharedUser(vin, title, protocol, activityName) is a complete
     * request.
     */
    data class IssueKeyBySharedUser(
        val vin: String,
        val title: String,
        val protocol: CarKeyProtocol,
        val activityName: String,
        val dkAppId: String? = null
    ) : CarKeyBizManage

    /**
     * Unlike the other issue requests, this one has no CarKeyProtocol field, and unlike
     * IssueKeyBySharedLink its title is required. Like IssueOwnerKey it needs serviceName and
     * activityName, and its vin defaults to null.
     */
    data class IssueHuaweiWear(
        val vin: String? = null,
        val title: String,
        val activityName: String,
        val serviceName:String
    ) : CarKeyBizManage

}
