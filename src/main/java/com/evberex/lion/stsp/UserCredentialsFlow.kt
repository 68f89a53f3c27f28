/*
 * A flow wrapper that maps a Preferences source to (user id, token) pairs through
 * UserCredentialsCollector, one pair per preferences emission.
 */
package com.evberex.lion.stsp

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserCredentialsFlow(
    private val source: Flow<Preferences>,
) : Flow<Pair<String, String>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, String>>) {
        source.collect(UserCredentialsCollector(collector))
    }
}
