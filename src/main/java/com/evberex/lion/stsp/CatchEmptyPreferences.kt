/*
 * Emits an empty Preferences to the given collector whatever Throwable it receives, so downstream
 * sees empty settings in place of the error.
 */
package com.evberex.lion.stsp

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector

private class CatchEmptyPreferences {
    suspend operator fun invoke(
        collector: FlowCollector<Preferences>,
        t: Throwable
    ) {
        collector.emit(
            emptyPreferences()
        )
    }
}
