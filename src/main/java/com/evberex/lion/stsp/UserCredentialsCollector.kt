/*
 * Turns each Preferences snapshot into a (user id, token) pair and emits it downstream.
 */
package com.evberex.lion.stsp

import androidx.datastore.preferences.core.Preferences
import com.evberex.lion.digital.core.DIGITAL_SDK_TSP_TOKEN
import com.evberex.lion.digital.core.DIGITAL_SDK_TSP_USER_ID
import kotlinx.coroutines.flow.FlowCollector

class UserCredentialsCollector(
    private val collector: FlowCollector<Pair<String, String>>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key becomes an empty string, so neither element of the pair is ever null.
        collector.emit(value[DIGITAL_SDK_TSP_USER_ID].orEmpty() to value[DIGITAL_SDK_TSP_TOKEN].orEmpty())
    }
}
