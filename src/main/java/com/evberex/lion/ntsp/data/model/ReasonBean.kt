/*
 * Serializable holder of a code, a model id and an optional error message.
 */
package com.evberex.lion.ntsp.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ReasonBean(
	val code :String,
	val modelId :String,
	val errMsg :String? = null,
) {
	companion object {
	}
}
