/*
 * Builds signed request bodies, auth headers and full URLs for HTTP calls. buildBody gathers six
 * string fields, including a transaction id and timestamp, then adds a sign field that hashes
 * those fields with the app secret. buildHeaders reads the shared SdkCoreConfig token on every
 * call, so a token stored later is used on the next request. hostPrefix joins hostUrl and a path.
 */
package com.evberex.lion.stsp.data.repository

import android.content.Context
import com.evberex.lion.digital.core.HttpParamBuilder
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.digital.core.util.Base64Util
import com.evberex.lion.digital.core.util.HttpRequestUtil
import java.security.MessageDigest
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.random.Random
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import timber.log.Timber

open class AppHttpParamBuilder(
    private val androidContext: Context,
    private val hostUrl: String,
    private val appId: String,
    private val appSecret: String,
    private val brand: String
) : HttpParamBuilder {
    private val tag by lazy {
        this.javaClass.simpleName
    }
    private val timeFormatter by lazy {
        DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
    }

    // appId + timestamp + 8 random digits
    private fun generateTransactionId(time: LocalDateTime): String {
        // The result is the appId length plus 22 characters: 14 timestamp digits and 8 random
        // digits, so appId "AB" yields 24 characters.
        val sb = StringBuilder()
        sb.append(appId)
        sb.append(timeFormatter.format(time))

        repeat(8) {
            sb.append(
                Random.nextInt(10)
            )
        }
        return sb.toString()
    }

    // Base64 of SHA-256 over "key=value&..." followed by the secret key; empty digest on failure
    private fun sign(map: Map<String, String>): String {
        // Fields are joined in the map's iteration order; mapOf keeps insertion order, so the
        // hashed order is apiCode, appId, body, randomstr, transationid, timestamp as listed in
        // buildBody.
        val sb = StringBuilder()
        for ((key, value) in map) {
            sb.append(key)
            sb.append("=")
            sb.append(value.trim())
            sb.append("&")
        }
        sb.append("secretKey=").append(appSecret)
        val signStr = sb.toString()
        val bytes = signStr.toByteArray()

        val hashBytes = runCatching {
            MessageDigest.getInstance("SHA-256").digest(bytes)
        }.getOrNull()
        return Base64Util.encode(hashBytes ?: ByteArray(0))
    }

    override suspend fun buildBody(apiCode: String, body: JsonObject, encryptType: Int): JsonElement {
        // A single clock reading feeds both the timestamp field and the transaction id, so the two
        // always agree.
        val currentTime = LocalDateTime.now()
        Timber.tag(tag).d("body : $body")
        val baseParamMap = mapOf(
            "apiCode" to apiCode,
            "appId" to appId,
            "body" to body.toString(),
            "randomstr" to HttpRequestUtil.generateRandomString(),
            "transationid" to generateTransactionId(currentTime),
            "timestamp" to timeFormatter.format(currentTime)
        )
        return buildJsonObject {
            for ((k, v) in baseParamMap) {
                put(k, v)
            }
            // sign is added after the loop, so it is never part of its own input; its Base64 text
            // is uppercased.
            put(
                "sign", sign(baseParamMap).uppercase()
            )
        }
    }

    override suspend fun buildHeaders(body: JsonObject?, headers: Map<String, String>?): Map<String, String> {
        val token = SdkCoreConfig.tspToken
        return buildMap {
            // Access_token is left out entirely while no token is stored.
            if (token.isNotEmpty()) {
                put("Access_token", token)
            }

            put("channelCode", brand)
            put("channel_code", brand)
            put("X-BIZ-BRAND", brand)
        }
    }

    /**
     * This is plain concatenation: hostUrl "h" with path "/p" gives "h/p", so one side must supply
     * the slash.
     */
    override fun hostPrefix(path: String): String {
        return "$hostUrl$path"
    }
}
