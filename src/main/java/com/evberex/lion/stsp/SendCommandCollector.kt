/*
 * Maps each StspDataModel through the client's responseMapper and emits exactly one Result of
 * SendStatus downstream for each input.
 */
package com.evberex.lion.stsp

import com.evberex.lion.stsp.data.model.StspDataModel
import kotlinx.coroutines.flow.FlowCollector

class SendCommandCollector(
    private val collector: FlowCollector<Result<SendStatus>>,
    private val client: STSPControlClient,
) : FlowCollector<StspDataModel> {
    override suspend fun emit(value: StspDataModel) {
        collector.emit(client.responseMapper.map(value))
    }
}
