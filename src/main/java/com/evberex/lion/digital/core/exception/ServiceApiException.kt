/*
 * Holds an error code string and optional message from a service call failure.
 */
package com.evberex.lion.digital.core.exception

class ServiceApiException(
    val code: String,
    override val message: String? = null
): RuntimeException(message)
