/*
 * Wraps a use case whose doWork builds a Flow; invoke returns that flow unchanged.
 */
package com.evberex.lion.digital.core

import kotlinx.coroutines.flow.Flow

/**
 * A use-case which returns Flow
 */
abstract class InteractorWithFlow<in P : Any, out T> {

    operator fun invoke(params: P): Flow<T> {
        return doWork(params)
    }

    protected abstract fun doWork(params: P): Flow<T>
}
