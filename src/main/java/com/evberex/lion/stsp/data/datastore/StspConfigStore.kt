/*
 * Keeps three string settings in the MMKV store named stsp_config; each property reads and writes
 * through its own delegate.
 */
package com.evberex.lion.stsp.data.datastore

import com.evberex.lion.digital.core.mmkv.MMKVStore
import com.evberex.lion.digital.core.mmkv.MMKVStringProperty

object StspConfigStore : MMKVStore("stsp_config") {

    var aesKey by MMKVStringProperty(
        key = "aes_key",
        default = ""
    )

    var publicKey by MMKVStringProperty(
        key = "publicKey",
        default = ""
    )

    /**
     * This value is kept apart from the stsp_pcode key in the DataStore.
     */
    var pcode by MMKVStringProperty(
        key = "pcode",
        default = ""
    )
}
