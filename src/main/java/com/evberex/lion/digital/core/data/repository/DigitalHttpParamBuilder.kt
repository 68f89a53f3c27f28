/*
 * Builds the signed request body, the common headers and the full URL for the digital key HTTP
 * calls. buildBody copies the caller's fields and adds a random seriesNo and a SHA-256 sign over
 * those fields plus the app secret. buildHeaders reads app, device, time and token data, and the
 * user platform from local key-value storage, on every call. Nothing is cached, so each request
 * sees the current token and platform.
 */
package com.evberex.lion.digital.core.data.repository

import android.content.Context
import android.os.Build
import com.evberex.lion.digital.core.HttpParamBuilder
import com.evberex.lion.digital.core.mmkv.MMKVStore
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.digital.core.mmkv.SdkCoreConfigByVin
import com.evberex.lion.digital.core.util.HttpRequestUtil
import java.security.MessageDigest
import java.util.Base64
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import timber.log.Timber

class DigitalHttpParamBuilder(
    private val androidContext: Context,
    private val hostUrl: String,
    private val appSecret: String,
    private val appBrand: String
) : HttpParamBuilder {

    companion object {
        const val DK_REQUEST_FORWARD = "/dispatcher/app/v1/common/forward"
    }

    /**
     *生成签名
     **/
    private fun sign(map: Map<String, JsonElement>): String {
        // 拼接签名字符串
        val signBody = StringBuilder().apply {
            // Each field is written as key=JSON text in the map's iteration order, so a string
            // value keeps its quotes: {"a":1,"b":"x"} gives a=1&b="x"& before the secret.
            map.forEach {
                append("${it.key}=${it.value.toString().trim()}&")
            }
            // The secret is appended last, which lets the log line below drop it with
            // removeSuffix.
            append("secretKey=${appSecret}")
        }
        // 日志中不输出密钥
        Timber.tag("DigitalHttpParamBuilder").v("signBody->${signBody.removeSuffix(appSecret)}")
        // The UTF-8 bytes of the whole string are hashed with SHA-256 and Base64-encoded; an
        // exception from the digest lookup is caught here instead of being thrown.
        return Base64.getEncoder().encodeToString(
            runCatching { MessageDigest.getInstance("SHA-256").digest(signBody.toString().toByteArray()) }.getOrNull() ?: byteArrayOf()
        )
    }

    /**
     * 构建请求体
     * */
    override suspend fun buildBody(
        url: String,
        body: JsonObject,
        encryptType: Int
    ): JsonElement {
        // The sign is computed from the caller's body alone, so the seriesNo added beside it is
        // not covered.
        return buildJsonObject {
            //请求体
            body.forEach {
                put(it.key, it.value)
            }
            // 随机数
            put("seriesNo", HttpRequestUtil.generateRandomString())
            // 签名
            put("sign", sign(body.toMap()))

        }
    }

    override suspend fun buildHeaders(body: JsonObject?, headers: Map<String, String>?): Map<String, String> {
        // Headers are put in a fixed order; x-request-time is whole seconds, e.g. 12345678 ms
        // gives "12345", and x-serial-number is a new random string on each call.
        return buildMap<String, String> {
            //应用类型
            put("x-dk-app-type", appBrand)
            //客户端系统
            put("x-dk-client-system-os", "Android")
            //包名
            put("x-dk-app-pack-name", androidContext.packageName)
            //版本号
            put("x-dk-app-version", runCatching {
                // If the package lookup throws or versionName is null, the version header is sent
                // as an empty string.
                androidContext.packageManager.getPackageInfo(androidContext.packageName, 0).versionName ?: ""
            }.getOrDefault(""))
            //sdk版本号
            put("x-dk-SDK-version", "0.10.240")
            //请求时间秒级时间戳
            put("x-request-time", (System.currentTimeMillis() / 1000).toString())
            //流水号
            put("x-serial-number", HttpRequestUtil.generateRandomString())
            //厂商
            put("x-snbps-vendor", Build.MANUFACTURER)
            //型号
            put("x-snbps-module", Build.MODEL)
            //TSP Token
            val token: String = SdkCoreConfig.tspToken

            //TSP Token
            if (token.isNotEmpty()) {
                put("x-lion-tsp-auth", token)
            }
            val kv = MMKVStore("lion_digital_car_key_mmkv")
            // A platform stored under this key takes precedence over the one saved for the current
            // VIN.
            var userPlatform: String? = kv.mmkv.decodeString("digital_user_platform_temp", "")
            if (userPlatform != null && userPlatform.isBlank()) {
                //为空时从当前车辆的配置中取用户类型
                userPlatform = SdkCoreConfigByVin(SdkCoreConfig.currentVin).userIdPlatform
            }
            // Only the values 0, 1 and 2 are sent; any other value leaves the x-dk-user-platform
            // header out.
            if (!userPlatform.isNullOrBlank()) {
                if (userPlatform in arrayOf("0", "1", "2")) {
                    //用户类型
                    put("x-dk-user-platform", userPlatform)
                }
            }

            // The caller's extra headers are written last and replace any same-named header above.
            headers?.forEach { (key, value) ->
                put(key, value)
            }
        }
    }

    /**
     * The path is appended as is, with no slash added or removed: a hostUrl ending in /api plus
     * /v1/x gives /api/v1/x.
     */
    override fun hostPrefix(path: String): String {
        return "${hostUrl}${path}"
    }

}
