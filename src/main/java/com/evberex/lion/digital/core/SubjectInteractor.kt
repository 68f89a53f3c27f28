/*
 * Turns a stream of parameters into a stream of results: invoke pushes a parameter, and each
 * collector of flow runs doWork for it, cancelling the previous run when a different parameter
 * arrives.
 */
package com.evberex.lion.digital.core

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

abstract class SubjectInteractor<P : Any, T> {

    /**
     * 使用[MutableSharedFlow]来代替[StateFlow]，能够接收相同的参数
     */
    private val paramState = MutableSharedFlow<P>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Equal consecutive parameters are dropped here, so invoking again with the same value does
     * not restart doWork. Equal consecutive results are suppressed as well.
     */
    val flow: Flow<T> = paramState.distinctUntilChanged().transformLatest {
        emitAll(doWork(it))
    }.distinctUntilChanged()

    operator fun invoke(params: P) {
        // With replay and DROP_OLDEST, tryEmit never suspends or fails; an unread older parameter
        // is simply replaced.
        paramState.tryEmit(params)
    }

    protected abstract fun doWork(params: P): Flow<T>
}
