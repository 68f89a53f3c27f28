/*
 * Reports the results of log uploads to the callback supplied most recently, and re-emits local
 * log feedback results on a public shared flow. Both injected flows are collected in the given
 * scope from construction onward, so a result that arrives while no callback is set is dropped.
 */
package com.evberex.lion.digital.core.internal

import android.content.Intent
import com.evberex.lion.digital.core.LionLogManager
import com.evberex.lion.digital.core.callback.OnResultCallback
import com.evberex.lion.digital.core.domain.DigitalKeyLogLauncher
import com.evberex.lion.digital.core.domain.LocalLogFeedback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RealLionLogManager(private val scope: CoroutineScope) : KoinComponent,
    LionLogManager {

    /**
     * Only one callback is held, and each feedbackWithName call replaces it, so an earlier
     * upload's result reaches whichever callback is current.
     */
    internal var mLogCallback: OnResultCallback<String>? = null

    /**
     * Emitting never suspends: three buffer slots with DROP_OLDEST evict the oldest result for
     * slow collectors, and with no replay, subscribers see only later emissions.
     */
    private val _localLogFeedbackFlow =
        MutableSharedFlow<Result<Intent>>(
            extraBufferCapacity = 3,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    override val localLogFeedbackFlow: SharedFlow<Result<Intent>> =
        _localLogFeedbackFlow.asSharedFlow()

    private val localLogFeedback: LocalLogFeedback by inject()

    private val digitalKeyLogLauncher: DigitalKeyLogLauncher by inject()

    init {
        scope.launch {
            digitalKeyLogLauncher.flow.collect { result ->
                if (result.isSuccess) {
                    mLogCallback?.onSuccess(result.getOrThrow())
                }
                result.exceptionOrNull()?.run {
                    // Failures use the code "-1", and an empty string when the exception has no
                    // message.
                    mLogCallback?.onFailure("-1", this.message ?: "", this)
                }
            }
        }
        localLogFeedback.flow
            .onEach { _localLogFeedbackFlow.emit(it) }
            .launchIn(scope)
    }

    override fun feedback(callback: OnResultCallback<String>) =
        feedbackWithName("", callback)

    override fun feedbackWithName(fileName: String, callback: OnResultCallback<String>) {
        // The callback is stored before the launch so the collector started in init can route this
        // upload's result to it.
        mLogCallback = callback
        digitalKeyLogLauncher(
            Pair(
                fileName,
                DigitalKeyLogLauncher.SdkLogUploadType.ACTIVE_UPLOAD
            )
        )
    }

    override fun localLogFeedback() {
        localLogFeedback.invoke(Unit)
    }

}
