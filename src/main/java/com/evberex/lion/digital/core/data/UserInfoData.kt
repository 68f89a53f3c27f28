/*
 * Picks the user id for the platform configured per vehicle and logs the choice.
 */
package com.evberex.lion.digital.core.data

import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.digital.core.mmkv.SdkCoreConfigByVin
import timber.log.Timber

object UserInfoData {
   fun getUserIdByPlatform():String{
       var userId=""
       val sdkPlatform=SdkCoreConfigByVin().userIdPlatform
       if(sdkPlatform == "1"&&SdkCoreConfig.dtspUserId.isNotBlank()){
           userId=SdkCoreConfig.dtspUserId
       }else if(sdkPlatform == "2"&&SdkCoreConfig.stspUserId.isNotBlank()){
           userId=SdkCoreConfig.stspUserId
       }else{
           // Any other platform, or a blank matching id (platform "1" with blank dtspUserId),
           // falls back to tspUserId.
           userId=SdkCoreConfig.tspUserId
       }
       Timber.tag("userInfo").v("tsp:${SdkCoreConfig.tspPlatform} userId:${userId}")
       return userId
   }
}
