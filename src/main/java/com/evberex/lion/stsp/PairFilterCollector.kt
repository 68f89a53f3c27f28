/*
 * Passes downstream only the pairs whose second element equals the remote-control topic and
 * silently drops all others.
 */
package com.evberex.lion.stsp

import com.evberex.lion.stsp.data.repository.DownlinkTopics
import kotlinx.coroutines.flow.FlowCollector

class PairFilterCollector(
    private val collector: FlowCollector<Pair<String, String>>,
) : FlowCollector<Pair<String, String>> {
    override suspend fun emit(value: Pair<String, String>) {
        // The topic is compared by value, and the first element is never checked.
        if (value.second == DownlinkTopics.INSTANCE.remoteControlTopic) {
            collector.emit(value)
        }
    }
}
