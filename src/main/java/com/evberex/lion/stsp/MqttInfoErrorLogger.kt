/*
 * Collects Result values and logs only failures, under the client's log tag with the message
 * fetchMqttInfo; successful results are dropped silently.
 */
package com.evberex.lion.stsp

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

private class MqttInfoErrorLogger(
    private val client: STSPControlClient
) : FlowCollector<Result<Any?>> {
    override suspend fun emit(value: Result<Any?>) {
        value.exceptionOrNull()?.let { e ->
            Timber.tag(client.logTag).e(e, "fetchMqttInfo")
        }
    }
}
