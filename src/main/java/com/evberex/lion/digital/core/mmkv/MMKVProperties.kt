/*
 * Extension functions on IMMKVStore that build property delegates bound to one key and a default,
 * so a store can declare persisted fields with "by". Each numeric or boolean variant passes the
 * MMKV encode overload for its type and the matching typed decode, which receives the default;
 * strings get their own delegate classes.
 */
package com.evberex.lion.digital.core.mmkv

import com.tencent.mmkv.MMKV

/**
 * 功能描述：方便构建属性的方法
 *
 */

fun IMMKVStore.mmkvBoolean(key: String, default: Boolean = false) =
    MMKVProperty(key, default, MMKV::encode, MMKV::decodeBool)

/**
 * The empty-array default is built on each call, so every delegate gets its own array.
 */
fun IMMKVStore.mmkvByteArray(key: String, default: ByteArray = byteArrayOf()) =
    MMKVProperty(key, default, MMKV::encode, MMKV::decodeBytes)

fun IMMKVStore.mmkvDouble(key: String, default: Double = 0.0) =
    MMKVProperty(key, default, MMKV::encode, MMKV::decodeDouble)

fun IMMKVStore.mmkvFloat(key: String, default: Float = 0.0f) =
    MMKVProperty(key, default, MMKV::encode, MMKV::decodeFloat)

fun IMMKVStore.mmkvInt(key: String, default: Int = 0) =
    MMKVProperty(key, default, MMKV::encode, MMKV::decodeInt)

fun IMMKVStore.mmkvLong(key: String, default: Long = 0L) =
    MMKVProperty(key, default, MMKV::encode, MMKV::decodeLong)

fun IMMKVStore.mmkvNullableString(key: String) = MMKVNullableStringProperty(key)

fun IMMKVStore.mmkvString(key: String, default: String = "") =
    MMKVStringProperty(key, default)
