package com.evberex.lion.digital.core.mmkv

import com.tencent.mmkv.MMKV

/**
 * 功能描述：按 mmapID 懒加载的 MMKV 存储
 *
 */

open class MMKVStore(private val mmapID: String) : IMMKVStore {

    /**
     * Opened on first access, so MMKV must be initialized before then.
     */
    override val mmkv: MMKV by lazy {
        MMKV.mmkvWithID(mmapID)
    }
}
