/*
 * Replaces any error with an empty Preferences emitted to the collector; the Throwable argument is
 * accepted but never read.
 */
package com.evberex.lion.stsp

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector

private class CatchEmptyPreferencesAlt {
    suspend operator fun invoke(
        collector: FlowCollector<Preferences>,
        t: Throwable
    ) {
        collector.emit(
            emptyPreferences()
        )
    }
}
