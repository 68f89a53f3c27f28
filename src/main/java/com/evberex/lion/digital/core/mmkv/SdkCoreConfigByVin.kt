package com.evberex.lion.digital.core.mmkv

// 构造参数存在默认值，这样外面也可以不赋值
class SdkCoreConfigByVin(vin: String = SdkCoreConfig.currentVin) :
    MMKVStore(mmapID = "lion_sdk_core_config_${vin}") {

    /**
     * 与当前所选平台的业务接口调用前的userId
     */
    val userIdPlatform: String by MMKVStringProperty(key = "userId_platform", default = "")
}
