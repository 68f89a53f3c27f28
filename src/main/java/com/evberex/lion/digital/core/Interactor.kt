package com.evberex.lion.digital.core

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Implementation of the clean architecture Interactor.
 */
abstract class Interactor<in P, out R> {
    companion object {
        internal val DefaultTimeout = 5.minutes
    }

    /**
     * Catching Throwable turns the timeout's exception into a failed Result instead of rethrowing it;
     * cancellation of the caller is rethrown.
     */
    suspend operator fun invoke(params: P, timeout: Duration = DefaultTimeout): Result<R> {
        return try {
            Result.success(withTimeout(timeout) { doWork(params) })
        } catch (e: TimeoutCancellationException) {
            Result.failure(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    protected abstract suspend fun doWork(params: P): R
}
