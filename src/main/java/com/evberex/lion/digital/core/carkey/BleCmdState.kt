/*
 * Models a BLE command's outcomes: success at the send, response and execute stages, coded send or
 * execute failures, and two timeouts.
 */
package com.evberex.lion.digital.core.carkey

sealed interface BleCmdState {
    data object SendSuccess : BleCmdState
    data object ResponseSuccess : BleCmdState
    data object ExecuteSuccess : BleCmdState

    data class SendFailure(val code: Int) : BleCmdState
    data class ExecuteFailure(val code: Int) : BleCmdState

    data object ResponseTimeout : BleCmdState
    data object ExecuteTimeout : BleCmdState
}
