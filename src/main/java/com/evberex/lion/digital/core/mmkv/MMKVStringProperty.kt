/*
 * String delegate over the store's mmkv whose reads never return null.
 */
package com.evberex.lion.digital.core.mmkv

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 功能描述：MMKV属性委托
 *
 */

class MMKVStringProperty(private val key: String, private val default: String) :
    ReadWriteProperty<IMMKVStore, String> {
    override fun getValue(thisRef: IMMKVStore, property: KProperty<*>) =
        thisRef.mmkv.getString(key, default) ?: default

    override fun setValue(thisRef: IMMKVStore, property: KProperty<*>, value: String) {
        thisRef.mmkv.encode(key, value)
    }
}
