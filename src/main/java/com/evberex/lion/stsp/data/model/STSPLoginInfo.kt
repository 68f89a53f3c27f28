/*
 * Pairs a user id with a token, serializable through kotlinx.serialization.
 */
package com.evberex.lion.stsp.data.model

import kotlinx.serialization.Serializable

@Serializable
data class STSPLoginInfo(val userId: String, val token: String)
