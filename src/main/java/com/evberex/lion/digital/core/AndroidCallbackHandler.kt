/*
 * Forwards each message handled on the main looper to a supplied lambda, after the base Handler's
 * handling.
 */
package com.evberex.lion.digital.core

import android.os.Handler
import android.os.Looper
import android.os.Message

class AndroidCallbackHandler(private val callback: (Message) -> Unit)
    : Handler(Looper.getMainLooper()) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        callback.invoke(msg)
    }
}
