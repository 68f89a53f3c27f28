/*
 * Builds per-vehicle single-point downlink topic strings of the form down/single/phone/VIN/suffix,
 * reading the VIN from SdkCoreConfig on every call rather than caching it, so a vehicle switch
 * changes later results. Each getter differs only in its trailing segment.
 */
package com.evberex.lion.stsp.data.repository;

import com.evberex.lion.digital.core.mmkv.SdkCoreConfig;

/**
 * TSP 单点下行消息主题
 */
public final class SingleDownlinkTopics {
    /**
     * Single shared instance; the private constructor blocks any other.
     */
    public final static SingleDownlinkTopics INSTANCE = new SingleDownlinkTopics();

    private SingleDownlinkTopics(){

    }

    /**
     * 1. 保养提醒推送
     * @return topic
     */
    public String getUpkeepTopic() {
        // For VIN ABC123 this returns down/single/phone/ABC123/upkeep; a null VIN would appear as
        // the text null.
        return "down/single/phone/" + SdkCoreConfig.getCurrentVin()  + "/upkeep";
    }

    /**
     * 2. 体检结果推送
     * @return topic
     */
    public String getCheckupResultTopic() {
        return "down/single/phone/" + SdkCoreConfig.getCurrentVin()  + "/checkupResult";
    }

    /**
     * 3. OTA升级执行结果
     * @return topic
     */
    public String getOtaResultTopic() {
        return "down/single/phone/" + SdkCoreConfig.getCurrentVin()  + "/otaResult";
    }

    /**
     * 4. 车辆电池优化推送
     * @return topic
     */
    public String getVulnerableTopic() {
        return "down/single/phone/" + SdkCoreConfig.getCurrentVin()  + "/vulnerable";
    }

    /**
     * 5. 用车紧急提醒推荐
     * @return topic
     */
    public String getEmergencyTopic() {
        return "down/single/phone/" + SdkCoreConfig.getCurrentVin()  + "/emergency";
    }

    /**
     * 6. 故障解除通知
     * @return topic
     */
    public String getUnemergencyTopic() {
        return "down/single/phone/" + SdkCoreConfig.getCurrentVin()  + "/unemergency";
    }

}
