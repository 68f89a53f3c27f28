/*
 * Describes tasks for the BLE transparent channel: a parking task carrying raw bytes, compared by
 * content, and a vehicle status request listing function ids, empty by default.
 */
package com.evberex.lion.digital.core.carkey

sealed interface BleTransparentTask {
    data class Parking(val data: ByteArray) : BleTransparentTask {
        // Compare array contents rather than references
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Parking
            return data.contentEquals(other.data)
        }

        override fun hashCode(): Int = data.contentHashCode()
    }
    data class VehicleStatus(val functionIds: List<Int> = emptyList()) : BleTransparentTask
}
