/*
 * Declares log feedback operations: callback-based feedback, optionally named, plus a local
 * feedback call alongside a SharedFlow of Intent results.
 */
package com.evberex.lion.digital.core

import com.evberex.lion.digital.core.callback.OnResultCallback
import android.content.Intent
import kotlinx.coroutines.flow.SharedFlow

interface LionLogManager {
    fun feedback(callback: OnResultCallback<String>)
    fun feedbackWithName(name: String = "", callback: OnResultCallback<String>)
    val localLogFeedbackFlow: SharedFlow<Result<Intent>>

    fun localLogFeedback()
}
