package com.evberex.lion.stsp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SendIdFilterCollector(
    private val upstream: Flow<Any>,
    private val client: STSPControlClient
) : Flow<Any> {
    /**
     * Each upstream value passes through SendIdFilter before it reaches the collector.
     */
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(SendIdFilter(collector, client))
    }
}
