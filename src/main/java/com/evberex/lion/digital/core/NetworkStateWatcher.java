/*
 * Exposes connection state and transport-type state as two separate p0_2 values.
 */
package com.evberex.lion.digital.core;

import kotlinx.coroutines.flow.p0_2;

public interface NetworkStateWatcher {
    p0_2 getConnectionState();
    p0_2 getTransportTypeState();
}
