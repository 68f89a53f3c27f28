/*
 * Exposes the MMKV key-value instance an implementer reads and writes.
 */
package com.evberex.lion.digital.core.mmkv;

import com.tencent.mmkv.MMKV;

public interface IMMKVStore {
    MMKV getMmkv();
}
