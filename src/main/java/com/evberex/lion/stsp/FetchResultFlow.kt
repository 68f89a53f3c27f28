/*
 * Wraps a flow of fetch results so that FetchResultCollector handles each one and turns it into a
 * Unit signal.
 */
package com.evberex.lion.stsp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FetchResultFlow(
    private val source: Flow<Result<String>>,
    private val client: STSPControlClient,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(FetchResultCollector(collector, client))
    }
}
