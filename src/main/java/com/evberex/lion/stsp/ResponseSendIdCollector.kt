/*
 * Filters an untyped flow of RemoteControlHttpResult values so that collectors receive only
 * results whose sendId matches the value that the client's seqQueue currently peeks. The filter
 * reads the queue again for every value.
 */
package com.evberex.lion.stsp

import com.evberex.lion.stsp.data.model.RemoteControlHttpResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResponseSendIdCollector(
    private val upstream: Flow<Any>,
    private val client: STSPControlClient
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(ResponseSendIdFilter(collector, client))
    }

    class ResponseSendIdFilter(
        private val collector: FlowCollector<Any>,
        private val client: STSPControlClient
    ) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // The cast throws ClassCastException for values that are not RemoteControlHttpResult,
            // and a result that arrives while its id is not at the peek of seqQueue is dropped.
            if ((value as RemoteControlHttpResult).sendId == client.seqQueue.peek()) {
                collector.emit(value)
            }
        }
    }
}
