/*
 * Emits the VIN stored in each Preferences snapshot, or an empty string when the key is absent.
 */
package com.evberex.lion.stsp

import androidx.datastore.preferences.core.Preferences
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import kotlinx.coroutines.flow.FlowCollector

class VinCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DIGITAL_SDK_VIN].orEmpty())
    }
}
