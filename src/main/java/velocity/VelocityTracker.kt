/*
 * Helpers for pointer velocity tracking. `addPoints` feeds a change's historical and current
 * samples into an `a_2` by one of two routines, chosen by a global flag.
 * `calculateImpulseVelocity` derives velocity from accumulated kinetic energy.
 * `polyFitLeastSquares` solves a least-squares polynomial fit through a Gram-Schmidt QR
 * factorisation. `addDataPoint` fills or reuses slots in a sample array.
 */
package velocity

import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.m_2
import androidx.compose.ui.input.pointer.util.DataPointAtTime
import androidx.compose.ui.input.pointer.util.a_2
import kotlin.collections.copyInto
import kotlin.math.abs
import kotlin.math.sign
import kotlin.math.sqrt
import preconditions.throwIllegalArgumentException

/**
 * The flag is read on every call, so changing it switches routines for the next change.
 */
internal fun addPoints(
    addPointsImpl: a_2,
    change: PointerInputChange
) {
    if (velocityTrackerAddPointsFix) {
        addPointsFixed(addPointsImpl, change)
    } else {
        addPointsLegacy(addPointsImpl, change)
    }
}

/**
 * Times are rebuilt from gaps. Each history entry's time minus the previous one, starting from
 * `change.m()`, is added to `c()` and stored with `f()` before `a()` records the position. For
 * example, with m()=100 and entries at 108 and 116 and j()=124, each step adds 8.
 */
private fun addPointsLegacy(
    addPointsImpl: a_2,
    change: PointerInputChange
) {
    val isDown = m_2.b(change)
    if (isDown) {
        addPointsImpl.f(change.j())
        addPointsImpl.e()
    }

    var previousCurrentEventTime = change.m()
    for (entry in change.g()) {
        val currentEventTimeDelta = entry.b() - previousCurrentEventTime
        previousCurrentEventTime = entry.b()

        addPointsImpl.f(addPointsImpl.c() + currentEventTimeDelta)
        addPointsImpl.a(entry.c(), addPointsImpl.c())
    }

    val finalEventTimeDelta = change.j() - previousCurrentEventTime
    addPointsImpl.f(addPointsImpl.c() + finalEventTimeDelta)
    addPointsImpl.a(change.q(), addPointsImpl.c())
}

/**
 * When `m_2.d(change)` is true, no positions are added. In that case, if `change.q()` exceeds
 * `d()` by more than 40, `e()` is also called. `g()` is called last on every path.
 */
private fun addPointsFixed(
    addPointsImpl: a_2,
    change: PointerInputChange
) {
    if (m_2.b(change)) {
        addPointsImpl.e()
    }
    if (!m_2.d(change)) {
        for (entry in change.g()) {
            addPointsImpl.a(entry.c(), entry.a())
        }
        addPointsImpl.a(change.q(), change.i())
    }
    val handlingInvalidTimestamps = m_2.d(change)
    val outdatedTimestamps =
        handlingInvalidTimestamps && (change.q() - addPointsImpl.d()) > 40L
    if (outdatedTimestamps) {
        addPointsImpl.e()
    }

    addPointsImpl.g(
        change.q()
    )
}

var velocityTrackerAddPointsFix = true

/**
 * Walks sample pairs from newest to oldest, skipping pairs with equal times. The first pair's work
 * is halved. For data [0,10] and times [0,1], work becomes 100 then 50, giving a velocity of
 * sqrt(100)=10. Fewer than two points returns 0.
 */
internal fun calculateImpulseVelocity(
    data: FloatArray,
    time: FloatArray,
    numDataPoints: Int,
    outEndpoint: Boolean
): Float {
    var work = 0f
    val start: Int = numDataPoints - 1
    for (i in start downTo 1) {
        if (time[i] == time[i - 1]) continue

        val dv = data[i] - data[i - 1]
        val dt = time[i] - time[i - 1]

        var vCurrent = if (outEndpoint) {
            -data[i - 1] / dt
        } else {
            dv / dt
        }

        // velocity recovered from the kinetic energy accumulated so far
        val vPrevious = sign(work) * sqrt(2 * abs(work))
        work +=
            (vCurrent - vPrevious) * abs(vCurrent)

        if (i == start) {
            work *= 0.5f
        }
    }

    val velocity = sign(work) * sqrt(2 * abs(work))

    return velocity
}

var velocityTrackerStrategyUseImpulse = false

/**
 * Iterates over the length of `a`, so `b` must be at least that long.
 */
private fun dotProduct(a: FloatArray, b: FloatArray): Float {
    var r = 0f
    for (i in a.indices) {
        r += a[i] * b[i]
    }

    return r
}

internal fun polyFitLeastSquares(
    time: FloatArray,
    data: FloatArray,
    n: Int,
    degree: Int,
    coefficients: FloatArray = FloatArray((degree + 1).coerceAtLeast(0))
): FloatArray {
    if (degree < 1) {
        throwIllegalArgumentException("The degree must be at positive integer")
    }

    if (n == 0) {
        throwIllegalArgumentException("At least one point must be provided")
    }

    // The degree is capped at n-1; for example, two points with degree 2 fit a line (m=1).
    // Coefficients above `m` are left untouched.
    val m = if (degree >= n) n - 1 else degree

    val basis =
        Array(m + 1) { FloatArray(n) }

    // Row j holds `time[i]` raised to the power j for each point.
    for (i in 0 until n) {
        basis[0][i] = 1f
        for (j in 1..m) {
            basis[j][i] = basis[j - 1][i] * time[i]
        }
    }

    val qt =
        Array(m + 1) { FloatArray(n) }

    val r = Array(m + 1) { FloatArray(m + 1) }

    var norm: Float // euclidean length of qt[newCol]
    var dot: Float // Dot product

    // Each new column has its projections onto the earlier orthonormal columns removed, then is
    // normalised. `r` is filled as the product of `qt` and `basis`.
    for (newCol in 0..m) {
        val qtc = qt[newCol]
        basis[newCol].copyInto(qtc, 0, 0, n)
        for (otherCol in 0 until newCol) {
            val qto = qt[otherCol]
            dot = dotProduct(qtc, qto)
            for (i in 0 until n) {
                qtc[i] -= dot * qto[i]
            }
        }

        norm = sqrt(dotProduct(qtc, qtc))
        // A column with a near-zero norm is dependent, such as with repeated times; it is zeroed
        // and its coefficient is set to 0.
        if (norm < 1e-6f) {
            norm = Float.POSITIVE_INFINITY
        }
        val normInv = 1.0f / norm
        for (i in 0 until n) {
            qtc[i] = qtc[i] * normInv
        }

        val rc = r[newCol]
        for (i in 0..m) {
            // Entries below the diagonal are zero, so `r` is upper triangular, which the back
            // substitution relies on.
            rc[i] = if (i < newCol) {
                0f
            } else {
                dotProduct(qtc, basis[i])
            }
        }
    }

    // Back substitution solves `r` times coefficients equals `qt` times data, starting from the
    // highest coefficient. A zero diagonal from a dropped column gives a coefficient of 0.
    for (i in m downTo 0) {
        var sum = dotProduct(qt[i], data)
        val rc = r[i]
        for (j in m downTo i + 1) {
            sum -= rc[j] * coefficients[j]
        }
        coefficients[i] = if (rc[i] == 0f) 0f else sum / rc[i]
    }

    return coefficients
}

internal fun addDataPoint(
    pointsAtTime: Array<DataPointAtTime?>,
    index: Int,
    eventTime: Long,
    dataPoint: Float
) {
    // An existing slot is updated in place via `e` and `d`; a new object is allocated only for an
    // empty slot.
    var dataPointAtTime = pointsAtTime[index]
    if (dataPointAtTime == null) {
        dataPointAtTime = DataPointAtTime(eventTime, dataPoint)
        pointsAtTime[index] = dataPointAtTime
    } else {
        dataPointAtTime.e(eventTime)
        dataPointAtTime.d(dataPoint)
    }
}
