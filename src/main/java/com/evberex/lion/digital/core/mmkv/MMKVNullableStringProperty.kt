/*
 * A property delegate that keeps a nullable String under a fixed key in the owning store's MMKV
 * instance.
 */
package com.evberex.lion.digital.core.mmkv

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class MMKVNullableStringProperty(private val key: String) : ReadWriteProperty<IMMKVStore, String?> {
    override fun getValue(thisRef: IMMKVStore, property: KProperty<*>): String? {
        // Reads return null when no string is stored under the key.
        return thisRef.mmkv.getString(key, null)
    }

    override fun setValue(thisRef: IMMKVStore, property: KProperty<*>, value: String?) {
        thisRef.mmkv.encode(key, value)
    }
}
