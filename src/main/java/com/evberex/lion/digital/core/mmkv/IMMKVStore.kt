/*
 * Requires implementers to expose the MMKV instance their key-value data lives in.
 */
package com.evberex.lion.digital.core.mmkv

import com.tencent.mmkv.MMKV

interface IMMKVStore {
    val mmkv: MMKV
}
