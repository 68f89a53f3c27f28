/*
 * Seeds both flows from the active network at construction, then keeps them current from a
 * default-network callback registered in init; onAvailable and onLost drive the connected flag,
 * onCapabilitiesChanged and onLost drive the transport, and close unregisters the callback.
 */
package com.evberex.lion.digital.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Network state from the system's default-network callbacks: connected or not, and the transport
 * (a NetworkCapabilities.TRANSPORT_* value, -1 when there is none).
 */
class ConnectivityWatcher(context: Context) : NetworkStateWatcher {

    private val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val _connectionState = MutableStateFlow(manager.activeNetwork != null)
    override val connectionState: StateFlow<Boolean> = _connectionState.asStateFlow()

    /**
     * Null capabilities, as with no active network, give -1.
     */
    private val _transportTypeState = MutableStateFlow(transportOf(manager.getNetworkCapabilities(manager.activeNetwork)))
    override val transportTypeState: StateFlow<Int> = _transportTypeState.asStateFlow()

    private val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                _connectionState.value = true
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                _transportTypeState.value = transportOf(capabilities)
            }

            override fun onLost(network: Network) {
                _connectionState.value = false
                _transportTypeState.value = -1
            }
    }

    /**
     * Kotlin runs initializers in declaration order, so registration comes after both flows and
     * the callback exist; a callback arriving at once finds them ready.
     */
    init {
        manager.registerDefaultNetworkCallback(callback)
    }

    /** Unregisters the callback; LionDigitalManager's Koin calls it when the SDK is started again. */
    fun close() = manager.unregisterNetworkCallback(callback)

    /**
     * Checks Wi-Fi, then cellular, then Ethernet and returns the first present: a network with
     * Wi-Fi and cellular reports Wi-Fi, one with only other transports reports -1.
     */
    private fun transportOf(capabilities: NetworkCapabilities?): Int = listOf(
        NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_ETHERNET
    ).firstOrNull { capabilities?.hasTransport(it) == true } ?: -1
}
