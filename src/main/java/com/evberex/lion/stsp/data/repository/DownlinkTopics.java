/*
 * Builds the bulk downlink topic strings under the phone path, appending the VIN read from
 * SdkCoreConfig at each call, so the topics follow whichever vehicle is current.
 */
package com.evberex.lion.stsp.data.repository;

import com.evberex.lion.digital.core.mmkv.SdkCoreConfig;

/**
 * TSP 海量下行主题
 */
public final class DownlinkTopics {
    public final static DownlinkTopics INSTANCE = new DownlinkTopics();

    private DownlinkTopics(){

    }

    /**
     * 车联数据
     * @return topic
     */
    public String getVehicleInfoTopic(){
        // With current VIN X this yields down/vehicleInfo/phone/X.
        return "down/vehicleInfo/phone/" + SdkCoreConfig.getCurrentVin();
    }

    /**
     * RCT指令结果
     * @return topic
     */
    public String getRemoteControlTopic(){
        return "down/rct/phone/" + SdkCoreConfig.getCurrentVin();
    }

    /**
     * OTA升级结果
     * @return topic
     */
    public String getOtaTopic(){
        return "down/ota/phone/" + SdkCoreConfig.getCurrentVin();
    }
}
