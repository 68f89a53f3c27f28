/*
 * Builds 32-character strings of digits and ASCII letters from one SecureRandom shared by every
 * call.
 */
package com.evberex.lion.digital.core.util

import java.security.SecureRandom
import kotlin.random.Random
import kotlin.random.asKotlinRandom

object HttpRequestUtil {
    private val random: Random = SecureRandom().asKotlinRandom()

    @JvmStatic
    fun generateRandomString(): String {
        val sb = StringBuilder()
        for (i in 0 until 32) {
            // Of the 100 values, 34 give remainder 0 and 33 each give 1 or 2, so digits come
            // slightly more often.
            when (random.nextInt(100) % 3) {
                // The upper bound is exclusive, so the +1 lets 'z' be chosen.
                1 -> sb.append(random.nextInt('a'.code, 'z'.code + 1).toChar())
                2 -> sb.append(random.nextInt('A'.code, 'Z'.code + 1).toChar())
                else -> sb.append(random.nextInt(10))
            }
        }
        return sb.toString()
    }
}
