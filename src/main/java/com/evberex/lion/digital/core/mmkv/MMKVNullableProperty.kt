/*
 * A property delegate that reads and writes a value on the owning store's MMKV instance under a
 * fixed key, through the encode and decode extension functions the caller supplies.
 */
package com.evberex.lion.digital.core.mmkv

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class MMKVNullableProperty<V>(
    private val key: String,
    private val defaultValue: V,
    private val encode: MMKV.(String, V) -> Unit,
    private val decode: MMKV.(String, V) -> V
) : ReadWriteProperty<IMMKVStore, V> {
    override fun getValue(thisRef: IMMKVStore, property: KProperty<*>): V {
        // defaultValue is passed to decode as its fallback.
        return thisRef.mmkv.decode(key, defaultValue)
    }

    override fun setValue(thisRef: IMMKVStore, property: KProperty<*>, value: V) {
        thisRef.mmkv.encode(key, value)
    }
}
