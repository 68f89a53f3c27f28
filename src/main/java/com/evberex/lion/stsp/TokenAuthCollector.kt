/*
 * Logs the error of each failed token-auth Result under the client's tag; successful values are
 * ignored and nothing is emitted.
 */
package com.evberex.lion.stsp

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class TokenAuthCollector(
    private val client: STSPControlClient,
) : FlowCollector<Result<Any?>> {
    override suspend fun emit(value: Result<Any?>) {
        value.exceptionOrNull()?.also {
            Timber.tag(client.logTag).e(it, "tokenAuth")
        }
    }
}
