/*
 * Closed set of outcomes for a send, each carrying the sendId it belongs to, so a `when` over
 * SendStatus must cover all four cases.
 */
package com.evberex.lion.stsp

sealed interface SendStatus {
    val sendId: String
    data class Success(
        override val sendId: String,
        val vin: String,
        val time: String
    ) : SendStatus

    data class Processing(
        override val sendId: String
    ) : SendStatus

    data class UnknownMessage(
        override val sendId: String
    ) : SendStatus

    /**
     * errorMessage defaults to null when only a code is known.
     */
    data class Failure(
        override val sendId: String,
        val errorCode: String,
        val errorMessage: String? = null
    ) : SendStatus

}
