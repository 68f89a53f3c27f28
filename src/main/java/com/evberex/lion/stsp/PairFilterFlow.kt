/*
 * A flow wrapper that routes its source through PairFilterCollector, so collectors only receive
 * pairs on the remote-control topic.
 */
package com.evberex.lion.stsp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PairFilterFlow(
    private val source: Flow<Pair<String, String>>,
) : Flow<Pair<String, String>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, String>>) {
        source.collect(PairFilterCollector(collector))
    }
}
