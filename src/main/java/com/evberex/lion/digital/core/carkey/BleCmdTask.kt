/*
 * Enumerates BLE command tasks for the car key. Most carry one int code, VehicleStatus carries
 * none, and the three RKE tasks carry a function id and an action id. ContinueRkeAction also holds
 * a byte array, so it overrides equality to keep data-class semantics.
 */
package com.evberex.lion.digital.core.carkey

sealed interface BleCmdTask {
    data class WakeUp(val code: Int) : BleCmdTask

    data object VehicleStatus : BleCmdTask

    data class Lock(val code: Int) : BleCmdTask

    data class Window(val code: Int) : BleCmdTask
    data class Tailgate(val code: Int) : BleCmdTask
    data class RechargeCover(val code: Int) : BleCmdTask
    data class LeftFrontDoor(val code: Int) : BleCmdTask

    data class Engine(val code: Int) : BleCmdTask

    data class Find(val code: Int) : BleCmdTask

    data class RequestRkeAction(val functionId: Int, val actionId: Int) : BleCmdTask

    /**
     * Defaults to function id 0x801 and action 0, the same defaults as StopRkeAction, so only
     * value must be given.
     */
    data class ContinueRkeAction(
        val functionId: Int = 0x801,
        val actionId: Int = 0,
        val value: ByteArray,
    ) : BleCmdTask {
        // Compares the value array by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ContinueRkeAction

            if (functionId != other.functionId) return false
            if (actionId != other.actionId) return false
            if (!value.contentEquals(other.value)) return false

            return true
        }

        /**
         * Mixes the fields with the usual 31 multiplier and hashes value by content, so tasks that
         * are equal under equals get equal hashes.
         */
        override fun hashCode(): Int {
            var result = functionId
            result = 31 * result + actionId
            result = 31 * result + value.contentHashCode()
            return result
        }
    }


    data class StopRkeAction(
        val functionId: Int = 0x801,
        val actionId: Int = 0,
    ) : BleCmdTask
}
