/*
 * Turns parameters into results with no deduplication: each invoke, even with a value equal to the
 * last one, cancels the running doWork flow and starts a new one.
 */
package com.evberex.lion.digital.core

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

abstract class UniversalInteractor<P : Any, T> {

    /**
     * 使用[MutableSharedFlow]来代替[StateFlow]，能够接收相同的参数
     */
    private val paramState = MutableSharedFlow<P>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Results pass through unfiltered, and replay = 1 gives a late collector the latest parameter.
     */
    val flow: Flow<T> = paramState.transformLatest {
        emitAll(doWork(it))
    }

    operator fun invoke(params: P) {
        paramState.tryEmit(params)
    }

    protected abstract fun doWork(params: P): Flow<T>
}
