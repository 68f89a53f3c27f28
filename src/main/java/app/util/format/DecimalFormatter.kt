/*
 * Formats doubles with HALF_UP rounding and a fixed number of fraction digits, reusing one
 * formatter per thread.
 */
package app.util.format

import java.math.RoundingMode
import java.text.DecimalFormat

object DecimalFormatter {
    private val enabled = false

    // One cached formatter per thread for 0..3 fraction digits
    private val formatters =
        Array(4) { ThreadLocal<DecimalFormat>() }

    private fun newFormat(decimals: Int): DecimalFormat {
        val fmt = DecimalFormat("0")
        // Raising the minimum also raises the maximum, so with decimals 1, 1.25 becomes "1.3" and
        // 2.0 becomes "2.0".
        if (decimals > 0) fmt.minimumFractionDigits = decimals
        fmt.roundingMode = RoundingMode.HALF_UP
        return fmt
    }

    fun format(v: Double, decimals: Int): String {
        // Counts 0 to 3 reuse the thread's own instance, created on first use; larger counts build
        // a new formatter on every call.
        val tl = if (decimals < formatters.size) formatters[decimals].apply {
            if (get() == null) set(newFormat(decimals))
        } else null
        val fmt = tl?.get() ?: newFormat(decimals)
        return fmt.format(v)
    }

    fun isEnabled() = enabled
}
