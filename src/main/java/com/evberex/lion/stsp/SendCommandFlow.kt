/*
 * A flow wrapper that feeds its StspDataModel source to SendCommandCollector, so collectors get
 * one mapped send-status Result for each source item.
 */
package com.evberex.lion.stsp

import com.evberex.lion.stsp.data.model.StspDataModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SendCommandFlow(
    private val source: Flow<StspDataModel>,
    private val client: STSPControlClient,
) : Flow<Result<SendStatus>> {
    override suspend fun collect(collector: FlowCollector<Result<SendStatus>>) {
        source.collect(SendCommandCollector(collector, client))
    }
}
