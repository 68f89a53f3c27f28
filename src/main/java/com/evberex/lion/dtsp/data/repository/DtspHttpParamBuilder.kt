/*
 * Wraps each outgoing JSON request in a signed envelope and supplies its headers and full URL.
 * buildBody turns the caller's body into a string field. That field sits beside appId, a random
 * requestId, a millisecond timestamp and a fixed version. buildSign then hashes those same entries
 * plus the app secret, and the result is added as sign. buildHeaders reads the user id and token
 * from SdkCoreConfig on every call, so values set there later still take effect.
 */
package com.evberex.lion.dtsp.data.repository

import com.evberex.lion.digital.core.HttpParamBuilder
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.digital.core.util.HttpRequestUtil
import java.security.MessageDigest
import java.util.Base64
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import timber.log.Timber

/**
 * dtsp 参数构造类
 * */
class DtspHttpParamBuilder(private val hostUrl: String, private val appId: String, private val appSecret: String) :
    HttpParamBuilder {
    private val logTag by lazy { "DTSPHttpParamBuilder" }
    private val digest by lazy { MessageDigest.getInstance("SHA-256") }

    override suspend fun buildBody(path: String, body: JsonObject, mode: Int): JsonObject {
        val requestId = HttpRequestUtil.generateRandomString()
        Timber.tag(logTag).i("requestId : $requestId")
        // The order of entries here is the order they are joined in the signature, so reordering
        // them changes the sign.
        val map = mapOf(
            "appId" to JsonPrimitive(appId),
            "data" to JsonPrimitive(body.toString()),
            "requestId" to JsonPrimitive(requestId),
            "timestamp" to JsonPrimitive(System.currentTimeMillis()),
            "version" to JsonPrimitive("0100"),
        )

        return buildJsonObject {
            map.forEach {
                put(it.key, it.value)
            }
            // sign is computed from the map alone, so it is never part of its own input.
            put("sign", buildSign(map))
        }
    }

    override suspend fun buildHeaders(
        body: JsonObject?,
        headers: Map<String, String>?
    ): Map<String, String> {
        val map = mutableMapOf("timestamp" to System.currentTimeMillis().toString())
        (SdkCoreConfig.dtspUserId to SdkCoreConfig.tspToken)
            .let {
                // An empty user id or token is left out of the headers rather than sent blank.
                if (it.first.isNotEmpty()) {
                    map["userId"] = it.first
                }
                if (it.second.isNotEmpty()) {
                    map["access_token"] = it.second
                }
            }
        return map
    }

    override fun hostPrefix(path: String): String {
        // Plain concatenation with no separator, so a path must start with a slash, as in host
        // plus "/gw/remoteResult/find".
        return "$hostUrl$path"
    }

    /**
     * dtsp 对 body 签名
     * */
    private fun buildSign(map: Map<String, JsonElement>): String {
        // Produces key=value& for each entry, such as appId=A&data={...}&...&version=0100&, and
        // appends secretKey=<secret> last; primitives use content, so strings appear without JSON
        // quotes.
        val strAllData = StringBuilder().apply {
            map.forEach {
                when (val value = it.value) {
                    is JsonObject -> {
                        append(it.key)
                        append("=")
                        append(value.toString())
                        append("&")
                    }

                    is JsonPrimitive -> {
                        append(it.key)
                        append("=")
                        append(value.content)
                        append("&")
                    }

                    else -> {
                        // Other element kinds are logged and skipped, so they add nothing to the
                        // signature.
                        Timber.tag(logTag).e(IllegalArgumentException("未知的类型"))
                    }
                }
            }
            append("secretKey=")
            append(appSecret)
        }

        // The SHA-256 of the UTF-8 text is Base64-encoded and uppercased; if hashing throws, an
        // empty byte array is encoded instead of failing the request.
        return Base64.getEncoder().encodeToString(
            runCatching { MessageDigest.getInstance("SHA-256").digest(strAllData.toString().toByteArray()) }.getOrNull()
                ?: byteArrayOf()
        ).uppercase()
    }
}
