/*
 * Converts an API response object to and from its serialized form, and decrypts the body field
 * when reading. deserialize reads up to seven named string fields in any order, then passes the
 * raw body to decodeAesBody. decodeAesBody derives an AES key from StspConfigStore.aesKey and
 * decrypts the Base64 text. serialize writes the same fields back, leaves out null ones, and
 * writes the body as held, with no encryption step. A failed decryption surfaces as a
 * SerializationException from deserialize.
 */
package com.evberex.lion.stsp.data.model

import com.evberex.lion.digital.core.util.Base64Util
import com.evberex.lion.stsp.data.datastore.StspConfigStore
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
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

class AesApiResultSerializer(private val dataSerializer: KSerializer<Any>) : KSerializer<STSPAesApiResult<String>> {
    private val tag by lazy { this::class.java.simpleName }

    /**
     * Every element is optional, so input missing any field still decodes. Indexes 0 to 6 here
     * must match the when branches in deserialize and the encode calls in serialize.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("STSPAesApiResult") {
        element("timestamp", String.serializer().descriptor,isOptional = true)
        element("apiCode", String.serializer().descriptor,isOptional = true)
        element("errorCode", String.serializer().descriptor,isOptional = true)
        element("errorMessage", String.serializer().nullable.descriptor,isOptional = true)
        element("extMessage", String.serializer().nullable.descriptor,isOptional = true)
        element("status", String.serializer().descriptor,isOptional = true)
        element("body", String.serializer().descriptor,isOptional = true)
    }

    //对body内容进行AES解密
    private fun decodeAesBody(body:String?):String? {
        // A null body skips decryption and yields a null body.
        body ?: return null
        val result= runCatching {
            Timber.tag("lion_http_decode").d("aesKey: **** ")
            val cipher=Cipher.getInstance("AES")
            // The key is the middle 16 characters of the lowercase hex MD5 of aesKey. The 16
            // digest bytes give 32 hex characters, and substring(8,24) keeps characters 8 through
            // 23.
            val md5=MessageDigest.getInstance("MD5").run {
                val digest=digest(StspConfigStore.aesKey.toByteArray())
                val sb = StringBuffer(digest.size * 2)
                for (md5Byte in digest) {
                    // Masking with 0xff turns a negative byte into 0 to 255. A single digit such
                    // as "a" for 0x0A is padded to "0a", so every byte takes exactly two
                    // characters and the substring offsets stay correct.
                    val hex = Integer.toHexString(md5Byte.toInt() and 0xff)
                    if (hex.length < 2) {
                        sb.append("0$hex")
                    } else {
                        sb.append(hex)
                    }
                }
                sb.substring(8,24)
            }
            // The 16 hex characters become 16 UTF-8 key bytes, which gives a 128-bit AES key.
            val keySpec=SecretKeySpec(md5.toByteArray(),"AES")
            cipher.init(Cipher.DECRYPT_MODE,keySpec)
            // The body is Base64 text, and its decoded bytes are the ciphertext. The decrypted
            // bytes are turned back into a String as UTF-8.
            val hexByteArray=Base64Util.decode(body.toByteArray())
            val sourceByteArray=cipher.doFinal(hexByteArray)
            String(sourceByteArray)
        }
        // Any failure in key setup, Base64 decoding or decryption is logged and rethrown with the
        // original cause. The whole deserialize call then fails instead of returning a null body.
        result.exceptionOrNull()?.let {
            Timber.tag("lion_http").e("aesKey: **** decode error: $it   body:${body}")
            throw SerializationException("body decode error", it)
        }
        return result.getOrNull()
    }

    override fun deserialize(decoder: Decoder): STSPAesApiResult<String> = decoder.decodeStructure(descriptor) {
        var timestamp: String? = null
        var apiCode: String? = null
        var errorCode: String? = null
        var errorMessage: String? = null
        var extMessage: String? = null
        var status = ""
        var body: String? = null
        // Fields may arrive in any order. The loop ends only at DECODE_DONE, and an index outside
        // 0 to 6 throws.
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> timestamp = decodeNullableSerializableElement(descriptor, 0, String.serializer())
                1 -> apiCode = decodeNullableSerializableElement(descriptor, 1, String.serializer())
                2 -> errorCode = decodeNullableSerializableElement(descriptor, 2, String.serializer())
                3 -> errorMessage = decodeNullableSerializableElement(descriptor, 3, String.serializer())
                4 -> extMessage = decodeNullableSerializableElement(descriptor, 4, String.serializer())
                // Status is read as a non-null string and stays empty when absent, while the other
                // fields stay null.
                5 -> status = decodeStringElement(descriptor, 5)
                6 -> body = decodeNullableSerializableElement(descriptor, 6, String.serializer())
                else -> throw SerializationException("Unexpected index : $index")
            }
        }
        // Decryption runs once, after the whole structure has been read, using whatever body value
        // was last decoded.
        STSPAesApiResult(
            timestamp = timestamp,
            apiCode = apiCode,
            errorCode = errorCode,
            errorMessage = errorMessage,
            extMessage = extMessage,
            status = status,
            body = decodeAesBody(body)
        )
    }

    override fun serialize(encoder: Encoder, value: STSPAesApiResult<String>) {
        encoder.encodeStructure(descriptor) {
            // Each null field is left out of the output instead of being written as null, which
            // the optional elements allow on reading.
            value.timestamp?.let { encodeStringElement(descriptor, 0, it) }
            value.apiCode?.let { encodeStringElement(descriptor, 1, it) }
            value.errorCode?.let { encodeStringElement(descriptor, 2, it) }
            value.errorMessage?.let { encodeStringElement(descriptor, 3, it) }
            value.extMessage?.let { encodeStringElement(descriptor, 4, it) }
            value.status?.let { encodeStringElement(descriptor, 5, it) }
            value.body?.let { encodeStringElement(descriptor, 6, it) }
        }
    }
}
