/*
 * Generic read-write delegate that keeps a value of type V in the owning store's mmkv under a
 * fixed key, using the supplied encode and decode functions.
 */
package com.evberex.lion.digital.core.mmkv

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 功能描述：MMKV属性委托
 *
 */

class MMKVProperty<V>(
    private val key: String,
    private val default: V,
    private val encode: MMKV.(String, V) -> Any?,
    private val decode: MMKV.(String, V) -> V
) : ReadWriteProperty<IMMKVStore, V> {
    override fun getValue(thisRef: IMMKVStore, property: KProperty<*>): V {
        // Every read goes to MMKV with the default, and nothing is cached here.
        return thisRef.mmkv.decode(key, default)
    }

    override fun setValue(thisRef: IMMKVStore, property: KProperty<*>, value: V) {
        // The encode result is discarded.
        thisRef.mmkv.encode(key, value)
    }
}
