/*
 * Maps a Preferences flow to a String flow by collecting the upstream through a TokenMapCollector;
 * every collect call restarts the upstream.
 */
package com.evberex.lion.stsp

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TokenFlowWrapper(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(
            TokenMapCollector(
                collector = collector
            )
        )
    }
}
