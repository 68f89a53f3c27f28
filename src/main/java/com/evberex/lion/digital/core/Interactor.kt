package com.evberex.lion.digital.core

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.withTimeout

/**
 * Implementation of the clean architecture Interactor.
 */
abstract class Interactor<in P, out R> {
    companion object {
        internal val DefaultTimeout = 5.minutes
    }

    /**
     * Catching Throwable turns the timeout's exception, and any cancellation of the caller, into a
     * failed Result instead of rethrowing it.
     */
    suspend operator fun invoke(params: P, timeout: Duration = DefaultTimeout): Result<R> {
        return try {
            Result.success(withTimeout(timeout) { doWork(params) })
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    protected abstract suspend fun doWork(params: P): R
}
