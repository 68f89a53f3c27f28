package com.evberex.lion.digital.core

import com.evberex.lion.digital.core.callback.OnResultCallback
import kotlinx.coroutines.flow.g0_2

interface LionLogManager {
    fun feedback(callback: OnResultCallback<String>)
    fun feedbackWithName(name: String = "", callback: OnResultCallback<String>)
    val localLogFeedbackFlow: g0_2<Boolean>

    fun localLogFeedback()
}
