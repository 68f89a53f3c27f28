/*
 * Supplies the URL prefix and signed request headers for HTTP calls through the HttpParamBuilder
 * interface. buildHeaders reads the user id and token from SdkCoreConfig and adds app and device
 * fields plus a fresh timestamp and nonce. When a body is given, buildQueryString flattens it, the
 * secret, nonce, timestamp and app id are appended, and signHmacSha256 turns that string into the
 * sign header. buildBody ignores its arguments and returns an empty object.
 */
package com.evberex.lion.ntsp.data.repository

import android.content.Context
import android.os.Build
import com.evberex.lion.digital.core.HttpParamBuilder
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.digital.core.util.HttpRequestUtil
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import timber.log.Timber

class NtspHttpParamBuilder(
	private val context: Context,
	private val hostUrl: String,
	private val appBrand: String,
	private val appSecret: String
) : HttpParamBuilder {
	private val logTag: String by lazy { "NTSPHttpParamBuilder" }

	// Flattens the body into "key=value&" pairs; nested objects are flattened recursively.
	private fun buildQueryString(body: JsonObject): String {
		val queryStringBuilder = StringBuilder()
		for (entry in body) {
			val key = entry.key
			val jsonElement = entry.value
			if (jsonElement is JsonObject) {
				// A nested object keeps its own trailing separator, so {"a":{"x":1}} gives
				// "a=x=1&&".
				queryStringBuilder.append(key).append("=").append(buildQueryString(jsonElement)).append("&")
			} else if (jsonElement is JsonPrimitive) {
				queryStringBuilder.append(key).append("=").append(jsonElement.content).append("&")
			} else if (jsonElement is JsonArray) {
				queryStringBuilder.append(key).append("=")
				// Array elements are joined with no separator between them, so {"k":[1,2]} gives
				// "k=12&".
				jsonElement.forEach {
					when (it) {
						is JsonObject -> {
							queryStringBuilder.append(buildQueryString(it))
							// Drops the object's trailing "&" so that the entry ends with the
							// single "&" appended after the loop.
							if (queryStringBuilder.endsWith("&")) {
								queryStringBuilder.deleteCharAt(queryStringBuilder.length - 1)
							}
						}

						is JsonPrimitive -> queryStringBuilder.append(it.content)
						else -> Timber.tag(logTag).e(IllegalArgumentException("未知的body结构 : $it"))
					}
				}
				queryStringBuilder.append("&")
			} else {
				Timber.tag(logTag).e(IllegalArgumentException("未知的body结构 : ${entry.value}"))
			}
		}
		return queryStringBuilder.toString()
	}


	private fun signHmacSha256(input: String): Result<String> = runCatching {
		// The secret is masked in the log. The empty check avoids replace("") inserting the mask
		// between every character.
		Timber.tag(logTag).d("input(sha256) : ${if (appSecret.isEmpty()) input else input.replace(appSecret, "***")}")
		val encoder = Base64.getEncoder()
		// The result is the Base64 text of the HMAC-SHA256 digest keyed by the secret's bytes,
		// then uppercased. Any exception becomes a failed Result.
		encoder.encodeToString(Mac.getInstance("HmacSHA256").apply {
			init(SecretKeySpec(appSecret.toByteArray(), "HmacSHA256"))
		}.doFinal(input.toByteArray())).uppercase()
	}

	override suspend fun buildBody(path: String, body: JsonObject, encryptType: Int): JsonElement {

		return buildJsonObject { }
	}

	override suspend fun buildHeaders(body: JsonObject?, additionalHeader: Map<String, String>?): Map<String, String> {
		val (userId, userToken) = Pair(SdkCoreConfig.tspUserId, SdkCoreConfig.tspToken)
		val timestamp = System.currentTimeMillis()
		val nonce = HttpRequestUtil.generateRandomString()

		return buildMap {
			// An empty id or token leaves that header out instead of sending an empty value.
			if (userId.isNotEmpty()) {
				put("userId", userId)
			}
			if (userToken.isNotEmpty()) {
				put("Authorization", userToken)
			}
			put("x-App-Id", appBrand)
			put("x-App-Sys", "Android")
			put("x-App-Sys-Version", Build.VERSION.SDK_INT.toString())
			put("x-Mobile-Model", Build.MODEL)
			put("timestamp", timestamp.toString())
			put("nonce", nonce)
			body?.let {
				// If signing fails, the sign header is still sent, as an empty string.
				val sign = signHmacSha256(
					buildQueryString(it) +
						"secretKey=$appSecret&" +
						"nonce=$nonce&" +
						"timestamp=$timestamp&" +
						"x-App-Id=$appBrand"
				).onSuccess { Timber.tag(logTag).d("sign success : $it") }
					.onFailure { Timber.tag(logTag).e(it, "sign failure") }.getOrNull() ?: ""
				put("sign", sign)
			}

		}
	}

	/**
	 * Plain concatenation with no separator added, so hostUrl "h/" and path "x" give "h/x".
	 */
	override fun hostPrefix(path: String): String = "${hostUrl}${path}"
}
