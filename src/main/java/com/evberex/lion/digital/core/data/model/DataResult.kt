/*
 * Serializable pair of optional tspType and data strings, each defaulting to null when absent.
 */
package com.evberex.lion.digital.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DataResult(
    val tspType: String? = null, val data: String? = null
)
