/*
 * Builds request bodies, headers and URLs for HTTP calls through the HttpParamBuilder interface.
 * buildBody gathers the envelope parameters and puts all but the body as plain values. It encrypts
 * the body JSON by the requested type and adds a SHA-256 signature over the parameters with the
 * unencrypted body. Keys come from StspConfigStore, whose publicKey is set on construction and is
 * also what response decryption reads. buildHeaders chooses the access token and adds the brand,
 * and hostPrefix joins relative paths to the host.
 */
package com.evberex.lion.stsp.data.repository

import android.content.Context
import com.evberex.lion.digital.core.HttpParamBuilder
import com.evberex.lion.digital.core.TSPEncrypt
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.digital.core.util.Base64Util
import com.evberex.lion.digital.core.util.HttpRequestUtil
import com.evberex.lion.stsp.data.datastore.StspConfigStore
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import timber.log.Timber
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.spec.X509EncodedKeySpec
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.random.Random

open class LionHttpParamBuilder(
  private val context: Context,
  private val hostUrl: String,
  private val publicKey: String,
  private val appId: String,
  private val appSecret: String,
  private val brand: String,
) : HttpParamBuilder {

  private val tag: String by lazy { this::class.java.simpleName }

  /**
   * Constructing a builder overwrites the shared public key, so the most recently built instance
   * decides the key used for both request encryption and response decryption.
   */
  init {
    StspConfigStore.publicKey = publicKey
  }

  // type 1: RSA, type 2: AES, otherwise the content is left as is
  private fun encrypt(type: Int, content: String): Result<String> {
    // Any exception from key parsing or the cipher is captured in the Result rather than thrown;
    // buildBody logs it and rethrows it.
    return runCatching {
      return@runCatching when (type) {
        TSPEncrypt.RSA -> {
          val keyFactory = KeyFactory.getInstance("RSA")
          val rsaPublicKey = keyFactory.generatePublic(
            X509EncodedKeySpec(Base64Util.decode(StspConfigStore.publicKey))
          )
          val rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
          rsaCipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey)
          // The whole content goes through a single doFinal with no chunking, so it must fit in
          // one RSA block for the key in use.
          val encryptedBytes = rsaCipher.doFinal(content.encodeToByteArray())
          Base64Util.encode(encryptedBytes)
        }
        TSPEncrypt.AES -> {
          Timber.tag("lion_http_encrypt").d("aesKey: *** ")
          val aesCipher = Cipher.getInstance("AES")
          // The AES key is derived, not used directly. The MD5 of aesKey is rendered as 32
          // lowercase hex characters, and the middle 16 of them become the key.
          val aesKey = StspConfigStore.aesKey
          val messageDigest = MessageDigest.getInstance("MD5")
          val digest = messageDigest.digest(aesKey.encodeToByteArray())
            .let { mdBytes ->
              val sb = StringBuffer(32)
              for (element in mdBytes) {
                val i: Int = element.toInt() and 0xff // 解决负数问题
                var str = Integer.toHexString(i)
                // Single-digit values are zero-padded: byte 5 gives "05", while byte -1 masks to
                // 255 and gives "ff". This keeps the hex string at exactly 32 characters.
                if (str.length < 2) {
                  sb.append("0").append(str)
                } else {
                  sb.append(str)
                }
              }
              sb.substring(8, 24) // 返回的结果是32位，要取中间16位的数据作为密钥
            }
          // The hex characters themselves are the key material, not the digest bytes, so 16 ASCII
          // characters make a 128-bit AES key.
          val encodedKey = digest.encodeToByteArray()
          aesCipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(encodedKey, "AES"))
          val encryptedBytes = aesCipher.doFinal(content.encodeToByteArray())
          Base64Util.encode(encryptedBytes) // 把加密后的字符串进行base64编码
        }
        else -> content
      }
    }
  }

  private val formatter by lazy {
    DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
  }

  /**
   * The id is appId, then the 14-digit timestamp, then 8 random decimal digits, so it is 22
   * characters longer than appId. Sharing now with buildBody keeps it consistent with the
   * timestamp field.
   */
  private fun generateTransactionId(now: LocalDateTime): String {
    return StringBuilder().apply {
      append(appId)
      append(formatter.format(now))
      repeat(8) {
        append(Random.nextInt(10))
      }
    }.toString()
  }

  override suspend fun buildBody(apiCode: String, bodyJson: JsonObject, encryptType: Int): JsonElement {
    val now = LocalDateTime.now()
    Timber.tag("lion_http_body").d("HttRequest body : $bodyJson   apiCode:$apiCode  encryptType=$encryptType")
    // mapOf keeps insertion order, and that order fixes the field order in the signature string.
    // The keys are sent exactly as spelled here.
    val paramsForSign = mapOf(
      "apiCode" to apiCode,
      "appId" to appId,
      "body" to bodyJson.toString(),
      "randomstr" to HttpRequestUtil.generateRandomString(),
      "transationid" to generateTransactionId(now),
      "timestamp" to formatter.format(now)
    )
    return buildJsonObject {
      // Body is skipped here so the plain JSON is never sent; its encrypted form is put next.
      paramsForSign.forEach { (key, value) ->
        if (key != "body") {
          put(key, value)
        }
      }
      // An encryption failure is logged and then thrown out of buildBody, so no body is returned.
      encrypt(encryptType, bodyJson.toString())
        .onFailure { Timber.tag(tag).e(it) }
        .getOrThrow().let { encryptedBody ->
          // 加密后的参数
          put("body", encryptedBody)
        }
      // The signature covers the plaintext body from paramsForSign, not the encrypted value that
      // is sent, and the Base64 digest is uppercased before it is added.
      sign(paramsForSign).uppercase().apply {
        // 签名
        put("sign", this)
      }
    }
  }

  override suspend fun buildHeaders(bodyJson: JsonObject?, headers: Map<String, String>?): Map<String, String> {
    // A non-blank Access_token from the caller wins; otherwise the stored tspToken is used.
    val accessToken = headers?.get("Access_token")
      ?.takeIf { it.isNotBlank() }
      ?: SdkCoreConfig.tspToken
    // A blank token is only logged, and the header is still sent with that blank value.
    if (accessToken.isBlank()) {
      Timber.tag(tag).e(IllegalStateException("Access_token is null"))
    }
    return buildMap {
      put("Access_token", accessToken)
      // The brand is sent under three header names with the same value.
      put("channelCode", brand)
      put("channel_code", brand)
      put("X-BIZ-BRAND", brand)
    }
  }

  private fun sign(params: Map<String, String>): String {
    val stringSignatureBuilder = StringBuilder()
    // Each pair becomes key=trimmed value& and the secret is appended last, e.g.
    // apiCode=X&appId=Y&...&timestamp=T&secretKey=S.
    params.forEach {
      stringSignatureBuilder.append(it.key).append("=")
        .append(it.value.trim()).append("&")
    }
    stringSignatureBuilder.append("secretKey=").append(this.appSecret)
    val contentBytes = stringSignatureBuilder.toString().encodeToByteArray()
    val signBytes = runCatching {
      val digest = MessageDigest.getInstance("SHA-256");
      digest.digest(contentBytes)
    }.getOrNull()
    return Base64Util.encode(signBytes ?: byteArrayOf())
  }

  override fun hostPrefix(path: String): String {
    // Any path starting with http, including https, is used unchanged; other paths are appended to
    // hostUrl with no separator added.
    return if (path.startsWith("http")) path else hostUrl + path
  }

}
