/*
 * Wraps Android's Base64 codec; the NO_WRAP flag keeps encoded strings on one line with no line
 * breaks.
 */
package com.evberex.lion.digital.core.util

import android.util.Base64

object Base64Util {

    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)

    fun decode(data: String): ByteArray = Base64.decode(data, Base64.NO_WRAP)

    fun decode(data: ByteArray): ByteArray = Base64.decode(data, Base64.NO_WRAP)
}
