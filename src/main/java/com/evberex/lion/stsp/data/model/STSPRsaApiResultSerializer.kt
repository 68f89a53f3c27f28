/*
 * Converts the response envelope to and from STSPRsaApiResult<String>. Serializing writes the
 * seven string fields by descriptor index and skips any that are null. Deserializing reads the
 * fields in any order. It then Base64-decodes the body and RSA-decrypts it in blocks, using the
 * public key held in StspConfigStore, so that key must be set before a response is decoded;
 * LionHttpParamBuilder sets it when it is constructed. Any decryption failure is logged and
 * rethrown as a SerializationException.
 */
package com.evberex.lion.stsp.data.model

import com.evberex.lion.digital.core.util.Base64Util
import com.evberex.lion.stsp.data.datastore.StspConfigStore
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * @Description: 通用解析协议
 */
public class STSPRsaApiResultSerializer(
  private val dataSerializer: KSerializer<Any>,
) : KSerializer<STSPRsaApiResult<String>> {

  private val tag: String by lazy { this::class.java.simpleName }

  /**
   * Indexes 0 to 6 here are the ones both serialize and deserialize use, so reordering elements
   * means changing both sets of branches. Every element is optional, so a missing key falls back
   * to the defaults set in deserialize.
   */
  override val descriptor: SerialDescriptor = buildClassSerialDescriptor("STSPAesApiResult") {
    element("timestamp", String.serializer().descriptor, isOptional = true)
    element("apiCode", String.serializer().descriptor, isOptional = true)
    element("errorCode", String.serializer().descriptor, isOptional = true)
    element("errorMessage", String.serializer().nullable.descriptor, isOptional = true)
    element("extMessage", String.serializer().nullable.descriptor, isOptional = true)
    element("status", String.serializer().descriptor, isOptional = true)
    element("body", String.serializer().descriptor, isOptional = true)
  }

  /**
   * Null properties are left out rather than written as JSON null, and body is written as it
   * stands, with no encryption.
   */
  override fun serialize(encoder: Encoder, value: STSPRsaApiResult<String>) {
    encoder.encodeStructure(descriptor) {
      value.timestamp?.let { encodeStringElement(descriptor, 0, it) }
      value.apiCode?.let { encodeStringElement(descriptor, 1, it) }
      value.errorCode?.let { encodeStringElement(descriptor, 2, it) }
      value.errorMessage?.let { encodeStringElement(descriptor, 3, it) }
      value.extMessage?.let { encodeStringElement(descriptor, 4, it) }
      value.status?.let { encodeStringElement(descriptor, 5, it) }
      value.body?.let { encodeStringElement(descriptor, 6, it) }
    }
  }

  override fun deserialize(decoder: Decoder): STSPRsaApiResult<String> {
    return decoder.decodeStructure(descriptor) {
      // Absent string fields default to empty strings, while errorMessage, extMessage and body
      // stay null when absent.
      var timestamp = ""
      var apiCode = ""
      var errorCode = ""
      var errorMessage: String? = null
      var extMessage: String? = null
      var status = ""
      var body: String? = null

      // Elements are read in whatever order the input gives them, and any index outside 0..6 is
      // rejected.
      while (true) {
        when (val index = decodeElementIndex(descriptor)) {
          0 -> timestamp = decodeStringElement(descriptor, 0)
          1 -> apiCode = decodeStringElement(descriptor, 1)
          2 -> errorCode = decodeStringElement(descriptor, 2)
          // Only errorMessage and extMessage accept an explicit JSON null; the other fields are
          // read as plain strings.
          3 -> errorMessage = decodeNullableSerializableElement(descriptor, 3, String.serializer())
          4 -> extMessage = decodeNullableSerializableElement(descriptor, 4, String.serializer())
          5 -> status = decodeStringElement(descriptor, 5)
          6 -> body = decodeStringElement(descriptor, 6)
          CompositeDecoder.DECODE_DONE -> break
          else -> throw SerializationException("Unexpected index : $index")
        }
      }

      // A null body skips decryption entirely and gives a null body in the result.
      val decryptedBody = body?.let { encryptedBody ->
        return@let runCatching {
          val rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
          // The key is expected as Base64 of X.509 encoded bytes. A missing or malformed key fails
          // here and ends in the SerializationException below.
          val publicKeyBytes = Base64Util.decode(StspConfigStore.publicKey)
          val keySpec = X509EncodedKeySpec(publicKeyBytes)
          val keyFactory = KeyFactory.getInstance("RSA")
          val publicKey = keyFactory.generatePublic(keySpec)

          rsaCipher.init(Cipher.DECRYPT_MODE, publicKey)
          
          // 分段解密
          ByteArrayOutputStream().use { outputStream ->
            val encryptedBytes = Base64Util.decode(encryptedBody) ?: ByteArray(0)
            // If Base64 decoding returns null, the array is empty, the loop never runs, and the
            // body becomes an empty string.
            val inputLen = encryptedBytes.size
            var offSet = 0
            var i = 0
            // The ciphertext is decrypted in 256-byte blocks, each with its own doFinal, which
            // also resets the cipher for the next block. For example, 600 bytes give blocks at
            // offsets 0, 256 and 512, with lengths 256, 256 and 88.
            val maxDecryptBlock = 256
            
            while (inputLen - offSet > 0) {
              val remaining = inputLen - offSet
              val cache = if (remaining > maxDecryptBlock) {
                rsaCipher.doFinal(encryptedBytes, offSet, maxDecryptBlock)
              } else {
                rsaCipher.doFinal(encryptedBytes, offSet, remaining)
              }
              // Plain blocks are joined in order before UTF-8 decoding, so a multi-byte character
              // split across two blocks still decodes correctly.
              outputStream.write(cache, 0, cache.size)
              i++
              offSet = i * maxDecryptBlock
            }
            
            String(outputStream.toByteArray(), Charsets.UTF_8)
          }.also {
            Timber.tag("tag").d("bodyJson rsa: $it ")
          }
        }.onFailure {
          // The failure is logged here, and getOrElse then rethrows it as the cause of a
          // SerializationException, which is what callers see.
          Timber.tag(tag).e(it)
        }.getOrElse { throw SerializationException("body decode error", it) }
      }

      return@decodeStructure STSPRsaApiResult(
        timestamp = timestamp,
        apiCode = apiCode,
        errorCode = errorCode,
        errorMessage = errorMessage,
        extMessage = extMessage,
        status = status,
        body = decryptedBody,
      )
    }
  }

}
