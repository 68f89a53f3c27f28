package com.evberex.lion.digital.core

import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes two state flows, one for connection state and one for transport type.
 */
interface NetworkStateWatcher {
    val connectionState: StateFlow<Boolean>
    val transportTypeState: StateFlow<Int>
}
