/*
 * Wraps an untyped flow so that collectors receive only the values whose pair's second element
 * equals DownlinkTopics.INSTANCE.vehicleInfoTopic. Each collect call wraps the downstream
 * collector in a FailureCodeFilter and collects upstream through it.
 */
package com.evberex.lion.stsp

import com.evberex.lion.stsp.data.repository.DownlinkTopics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FailureCodeCollector(
    private val upstream: Flow<Any>
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(FailureCodeFilter(collector))
    }

    /**
     * Passes on only pairs whose second element is the vehicle info topic.
     */
    class FailureCodeFilter(
        private val collector: FlowCollector<Any>,
    ) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // Every upstream value is cast to Pair, so a value of any other type throws
            // ClassCastException and ends the collection.
            if ((value as Pair<*, *>).second == DownlinkTopics.INSTANCE.vehicleInfoTopic) {
                collector.emit(value)
            }
        }
    }
}
