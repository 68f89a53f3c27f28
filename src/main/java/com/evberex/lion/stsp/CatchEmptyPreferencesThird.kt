/*
 * Emits empty Preferences to the collector for any Throwable passed in, letting a Preferences flow
 * continue as if nothing was stored.
 */
package com.evberex.lion.stsp

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector

private class CatchEmptyPreferencesThird {
    suspend operator fun invoke(
        collector: FlowCollector<Preferences>,
        t: Throwable
    ) {
        collector.emit(
            emptyPreferences()
        )
    }
}
