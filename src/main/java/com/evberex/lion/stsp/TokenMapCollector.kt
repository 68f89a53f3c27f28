/*
 * For each Preferences snapshot, emits the value stored under DIGITAL_SDK_TSP_TOKEN, or an empty
 * string when that key is absent.
 */
package com.evberex.lion.stsp

import androidx.datastore.preferences.core.Preferences
import com.evberex.lion.digital.core.DIGITAL_SDK_TSP_TOKEN
import kotlinx.coroutines.flow.FlowCollector

internal class TokenMapCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) = collector.emit(value[DIGITAL_SDK_TSP_TOKEN].orEmpty())
}
