/*
 * Resolves the user id stored under "dtsp_user_id" from the current TSP token and reports success
 * or any thrown failure as a Result. Tokens that do not start with NTSP, in any letter case, just
 * copy the existing TSP user id. NTSP tokens are skipped while their cached expiry, kept per token
 * in a separate MMKV store, is still ahead. Otherwise the repository verifies the token with the
 * brand name, and the returned id and expiry are saved.
 */
package com.evberex.lion.digital.core.domain

import com.evberex.lion.digital.core.data.repository.NTSPExtraServiceRepository
import com.evberex.lion.digital.core.ext.successful
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.tencent.mmkv.MMKV

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

import timber.log.Timber

class DTSPVerifyUserId(
    private val brandName: String,
    private val repository: NTSPExtraServiceRepository
) {
    private val tag: String by lazy { "DTSPVerifyUserId" }

    private val tspUserCompat: MMKV by lazy { MMKV.mmkvWithID("tsp_user_compat") }

    suspend operator fun invoke(traceId: Long): Result<Unit> {
        return runCatching {
            val tspToken = SdkCoreConfig.tspToken
            Timber.tag(tag).i("DTSPVerifyUserId start($traceId)")
            if (!tspToken.uppercase().startsWith("NTSP")) {
                // tsp token
                SdkCoreConfig.mmkv.encode(
                    "dtsp_user_id",
                    SdkCoreConfig.tspUserId
                )
                return Result.success(Unit)
            }
            // The expiry is stored in seconds and scaled to milliseconds; an unknown token decodes
            // as 0, so it is always verified.
            if (System.currentTimeMillis() < tspUserCompat.decodeLong(tspToken, 0) * 1000) {
                // dtsp token已存在
                return Result.success(Unit)
            }
            val param = buildJsonObject {
                put("channelCode", brandName)
                put("userToken", tspToken)
            }
            val response = repository.verifyToken(param).successful().getOrThrow()
            // Missing or null fields fall back to an empty id and expiry 0, so the next call
            // verifies again.
            val dtspUserId: String = response.jsonObject.getOrDefault("dtspUserId", JsonPrimitive(""))
                .jsonPrimitive.contentOrNull ?: ""
            val dtspExpireTime: Long = response.jsonObject.getOrDefault("expireTime", JsonPrimitive(0L))
                .jsonPrimitive.longOrNull ?: 0L
            Timber.tag(tag).i("dtspUserId : $dtspUserId, dtspExpireTime : $dtspExpireTime")
            SdkCoreConfig.mmkv.encode("dtsp_user_id", dtspUserId)
            // Clearing first leaves only the latest token's expiry in the store.
            tspUserCompat.clearAll()
            tspUserCompat.encode(tspToken, dtspExpireTime)
        }
    }
}
