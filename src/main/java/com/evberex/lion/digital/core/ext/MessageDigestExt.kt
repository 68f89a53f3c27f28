/*
 * Hash helpers over MessageDigest. The ByteArray versions swallow any error and return an empty
 * array, so callers must check for an empty result.
 */
package com.evberex.lion.digital.core.ext

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * HmacSHA256 加密
 */
fun ByteArray.hmacSha256(): ByteArray {
    return kotlin.runCatching {
        val mac = MessageDigest.getInstance("HmacSHA256")
        mac.digest(this)
    }.getOrDefault(byteArrayOf())
}

/**
 * SHA-256 加密
 */
fun ByteArray.sha256(): ByteArray {
    return kotlin.runCatching {
        val messageDigest = MessageDigest.getInstance("SHA-256")
        messageDigest.digest(this)
    }.getOrDefault(byteArrayOf())
}


/**
 * md5 加密
 */
@Throws(NoSuchAlgorithmException::class)
fun String.md5(startIndex: Int = 0, endIndex: Int = 32): String {
    // Create MD5 Hash
    val digest = MessageDigest.getInstance("MD5")
    digest.update(this.toByteArray())
    val messageDigest = digest.digest()
    // Create Hex String
    val hexString = StringBuffer(messageDigest.size * 2)
    for (aMessageDigest in messageDigest) {
        var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
        while (h.length < 2) h = "0$h"
        hexString.append(h)
    }
    return hexString.substring(startIndex, endIndex)
}

fun ByteArray.md5(): ByteArray = kotlin.runCatching {
    val md5 = MessageDigest.getInstance("MD5")
    md5.digest(this)
}.getOrDefault(byteArrayOf())
