/*
 * Maps protocol code strings to car key protocol types.
 */
package com.evberex.lion.digital.core.carkey

/**
 * 数字钥匙协议类型
 */
enum class CarKeyProtocol(val value: String) {
    LION("snb"), ICCE("icce"), CCC("ccc");

    companion object {
        @JvmStatic
        fun protocolCodeOf(code: String): CarKeyProtocol {
            // Matching ignores case, e.g. "CCC" gives CCC; any unknown code yields LION.
            return when (code.lowercase()) {
                ICCE.value -> ICCE
                CCC.value -> CCC
                else -> LION
            }
        }
    }
}
