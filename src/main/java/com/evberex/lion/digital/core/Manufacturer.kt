/*
 * Maps the device's Build.MANUFACTURER string onto a fixed set of enum constants, with OTHER for
 * any brand that is not listed.
 */
package com.evberex.lion.digital.core

import android.os.Build
import java.util.Locale

enum class Manufacturer(val value: String) {
    HUAWEI("HUAWEI"),
    HONOR("HONOR"),
    XIAOMI("XIAOMI"),
    OPPO("OPPO"),
    VIVO("VIVO"),
    SAMSUNG("SAMSUNG"),
    OTHER("OTHER");

    companion object {
        @JvmStatic
        fun currentManufacturer(): Manufacturer {
            // Uppercasing with Locale.ROOT makes the match ignore the device language, so "xiaomi"
            // still maps to XIAOMI.
            val realManufacturer = Build.MANUFACTURER.uppercase(Locale.ROOT)
            return when (realManufacturer) {
                HUAWEI.value -> HUAWEI
                HONOR.value -> HONOR
                XIAOMI.value -> XIAOMI
                VIVO.value -> VIVO
                SAMSUNG.value -> SAMSUNG
                // OnePlus, Realme and Luban devices are grouped under OPPO
                "ONEPLUS", "REALME", "LUBAN", OPPO.value -> OPPO
                else -> OTHER
            }
        }
    }
}
