/*
 * Serializable guide page identified by its step number; url, title, content and tip default to
 * null when absent from the decoded input.
 */
package com.evberex.lion.digital.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DigitalKeyUserGuidePage(
    val stepNum: Int,
    val url: String? = null,
    val title: String? = null,
    val content: String? = null,
    val tip: String? = null
)
