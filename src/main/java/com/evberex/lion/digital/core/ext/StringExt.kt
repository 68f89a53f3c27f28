/*
 * Helpers for reading an installed package's version name and normalizing a Bluetooth MAC string.
 */
package com.evberex.lion.digital.core.ext

import android.content.Context
import java.util.regex.Pattern

/**
 * The receiver is a package name. An unknown package or missing version name gives "".
 */
fun String.appVersionName(context: Context): String = kotlin.runCatching {
    context.packageManager.getPackageInfo(this, 0).versionName ?: ""
}.getOrElse { "" }

/**
 * An already colon-separated MAC is returned as is, and 12 bare hex digits become
 * "AA:BB:CC:DD:EE:FF". A colon follows each odd index up to 9. Any other input gives "".
 */
fun String.bluetoothMacFormat(): String {
    val pattern1 = "(([0-9a-fA-F]{2}:){5})[0-9a-fA-F]{2}"
    val pattern2 = "[0-9a-fA-F]{12}"
    return if (Pattern.compile(pattern1).matcher(this).matches()) {
        this
    } else if (Pattern.compile(pattern2).matcher(this).matches()) {
        val stringBuilder = StringBuilder()
        for (i in 0..11) {
            stringBuilder.append(this[i])
            if ((i and 1) == 1 && i <= 9) {
                stringBuilder.append(':')
            }
        }
        stringBuilder.toString()
    } else {
        ""
    }

}
