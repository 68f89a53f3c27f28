/*
 * Models the states a BLE car-key connection reports, covering scanning, scan permissions, wallet
 * connection, pairing, MTU, notification setup and authentication. Failure variants carry a code
 * with an optional message that defaults to empty; scan, pairing and connection codes are Int
 * while wallet and auth codes are String. Being sealed, it lets callers match every variant
 * exhaustively in a `when`.
 */
package com.evberex.lion.digital.core.carkey

sealed interface BleConnectionState {
    data object Idle : BleConnectionState
    data object Scanning : BleConnectionState
    data class NoScanPermission(val permissionList: Array<String>) : BleConnectionState {
        // Compare array contents rather than references
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Requiring the exact same class keeps equals symmetric; the explicit cast below is
            // needed because this check does not smart-cast.
            if (javaClass != other?.javaClass) return false
            other as NoScanPermission
            return permissionList.contentEquals(other.permissionList)
        }

        /**
         * Must hash the array contents to agree with equals; the default array hash differs for
         * separate arrays holding the same strings.
         */
        override fun hashCode(): Int = permissionList.contentHashCode()
    }
    data class ScanResult(val macAddress: String) : BleConnectionState
    data class ScanFailed(val code: Int, val message: String = "") : BleConnectionState
    data object WalletConnecting : BleConnectionState
    data class WalletConnectFail(val code: String, val message: String = "") : BleConnectionState
    data class Pairing(val code: Int) : BleConnectionState
    data class PairFailed(val code: Int) : BleConnectionState
    data class Disconnected(val code: Int) : BleConnectionState
    data class ConnectFailed(val code: Int) : BleConnectionState
    data object DeviceReady : BleConnectionState
    data object MtuSuccess : BleConnectionState
    data class MtuFailed(val code: Int) : BleConnectionState
    data object NotifySuccess : BleConnectionState
    data class NotifyFailed(val code: Int) : BleConnectionState
    data object AuthSuccess : BleConnectionState
    data class AuthFailed(val code: String, val message: String = "") : BleConnectionState
    data object AuthTimeout : BleConnectionState
}
