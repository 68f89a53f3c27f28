package com.evberex.lion.sdk

import kotlinx.coroutines.flow.FlowCollector

/**
 * A single shared instance that drops every emitted value.
 */
internal object PrivacyIgnoringCollector : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // the privacy flag value is not used here
    }
}
