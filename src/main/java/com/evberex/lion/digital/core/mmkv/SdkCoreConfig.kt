/*
 * Holds SDK-wide settings, session values and Bluetooth key options as properties of one shared
 * object, whose getters and setters are delegated to key-value helpers under a single store id.
 * Each property passes a fixed key and a default to MMKVStringProperty or to the mmkvInt, mmkvLong
 * or mmkvBoolean helpers. Properties declared val can only be read through this object, while var
 * ones can also be assigned here. currentVin also supplies the default for SdkCoreConfigByVin,
 * whose store id embeds that value, so each vehicle gets its own store.
 */
package com.evberex.lion.digital.core.mmkv

object SdkCoreConfig :MMKVStore(mmapID = "lion_sdk_core_config"){
    /**
     * SDK版本名（不提供修改）
     */
    @JvmStatic
    val versionName: String by MMKVStringProperty(key = "version_name", default = "0.0.1")

    /**
     * 当前环境
     */
    @JvmStatic
    var environment: Int by mmkvInt("environment", 0)

    /**
     * 用户Id
     */
    @JvmStatic
    val tspUserId: String by MMKVStringProperty(key = "tsp_user_id", default = "")


    /**
     * 用户d-tspUserId
     */
    @JvmStatic
    val dtspUserId: String by MMKVStringProperty(key = "dtsp_user_id", default = "")

    /**
     * 用户sTspUserId
     */
    @JvmStatic
    val stspUserId: String by MMKVStringProperty(key = "stsp_user_id", default = "")

    /**
     * TSP Token
     */
    @JvmStatic
    val tspToken: String by MMKVStringProperty(key = "tsp_token", default = "")

    /**
     * 绑定车辆用户手机号
     */
    @JvmStatic
    var tspPhone: String by MMKVStringProperty(key = "tsp_user_phone", default = "")

    /**
     * 绑定车辆用户昵称
     */
    @JvmStatic
    var tspNickName: String by MMKVStringProperty(key = "tsp_user_nickname", default = "")

    /**
     * 当前绑定车辆Vin
     */
    @JvmStatic
    var currentVin: String by MMKVStringProperty(key = "current_vin", default = "")

    /**
     * 当前用户角色
     */
    @JvmStatic
    val userRole: Boolean by mmkvBoolean("user_role", false)

    /**
     * 当前用户登录时所选平台
     */
    @JvmStatic
    val tspPlatform: String by MMKVStringProperty(key = "tsp_platform",default = "")

    /**
     * 数字钥匙业务平台
     */
    @JvmStatic
    val dkPlatform: String by MMKVStringProperty(key = "dk_platform",default = "")

    /**
     * 当前手机的mac地址
     */
    @JvmStatic
    val macAddress: String by MMKVStringProperty(key = "mac_address",default = "")

    /**
     * 应用Token
     */
    @JvmStatic
    val appToken: String by MMKVStringProperty(key = "app_token",default = "")

    /**
     * 应用手机号
     */
    @JvmStatic
    val appMobile: String by MMKVStringProperty(key = "app_mobile",default = "")
    /**
     * 数字钥匙缓存 <JSON格式>
     */
    @JvmStatic
    var digitalKeyCache: String by MMKVStringProperty(key = "digital_key_cache",default = "[]")

    /**
     * 正在使用的数字钥匙卡片Id
     */
    @JvmStatic
    var nearbyCardId: String by MMKVStringProperty(key = "nearby_card_id",default = "")

    /**
     * 蓝牙校准数据
     */
    @JvmStatic
    var bleCalibration: String by MMKVStringProperty(key = "ble_calibration",default = "")

    /**
     * 蓝牙开关屏幕扫描间隔时间
     */
    @JvmStatic
    var bleScanOperateTime: Long by mmkvLong("ble_scan_operate_time", 0L)

    /**
     * 蓝牙开关前后台扫描
     */
    @JvmStatic
    var bleBackgroundScan: Boolean by mmkvBoolean("ble_foreground_scan", false)

    /**
     * 记录蓝牙客户端的创建时间
     */
    @JvmStatic
    var bleClientCreateTime : Long by mmkvLong("ble_client_create_time", 0L)

    /**
     * 寻车礼貌灯鸣笛的间隔时长值
     */
    @JvmStatic
    var parkingPeriod: Long by mmkvLong("parking_period", 200L)

    /**
     * 弹出钥匙认证后的通知
     */
    @JvmStatic
    var bleAuthNotificationEnable : Boolean by mmkvBoolean("ble_auth_notification_enable", false)

    /**
     * 车辆上锁后的通知
     */
    @JvmStatic
    var bleLockNotificationEnable : Boolean by mmkvBoolean("ble_lock_notification_enable", true)

}
