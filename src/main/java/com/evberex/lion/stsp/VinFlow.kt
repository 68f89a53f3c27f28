/*
 * A flow wrapper that maps a Preferences source to its stored VIN string through VinCollector, one
 * string per emission.
 */
package com.evberex.lion.stsp

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VinFlow(
    private val source: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(VinCollector(collector))
    }
}
