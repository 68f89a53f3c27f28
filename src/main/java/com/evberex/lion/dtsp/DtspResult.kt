/*
 * Outcome types for a DTSP request, each keyed by seq: success with vin and time, failure with
 * error codes, or a first asynchronous success.
 */
package com.evberex.lion.dtsp

interface DtspResult {

    val seq: String

    data class Success(
        override val seq: String,
        val vin: String,
        val time: String,
    ) : DtspResult

    data class Failure(
        override val seq: String,
        val errorCode: String,
        val codeList: List<String> = emptyList()
    ) : DtspResult

    data class FirstAsyncSuccess(override val seq: String) : DtspResult
}
