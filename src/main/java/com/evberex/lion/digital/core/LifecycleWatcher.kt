/*
 * Tracks whether a lifecycle owner is started, publishing true after ON_START and false after
 * ON_STOP through a read-only StateFlow that begins as false. The state changes only once this
 * object is registered as an observer on a lifecycle.
 */
package com.evberex.lion.digital.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

/**
 * App是否可见监听
 */
class LifecycleWatcher : AppForegroundWatcher, LifecycleEventObserver {

    private val tag by lazy { "LifecycleWatcher" }


    private val _foregroundState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val foregroundState: StateFlow<Boolean> = _foregroundState.asStateFlow()

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Timber.tag(tag).d("onStateChanged : $event")
        when (event) {
            // This only flips a false value, so a repeated ON_START leaves the state as it is.
            Lifecycle.Event.ON_START -> _foregroundState.compareAndSet(false, true)
            Lifecycle.Event.ON_STOP -> _foregroundState.compareAndSet(true, false)
            else -> Unit
        }
    }
}
