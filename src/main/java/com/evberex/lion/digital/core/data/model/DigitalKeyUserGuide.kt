/*
 * Serializable guide that holds a step count, protocol and version strings, and its list of pages.
 */
package com.evberex.lion.digital.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DigitalKeyUserGuide(
    val stepTotalNum: Int,
    val protocol: String,
    val version: String,
    val guideStep: List<DigitalKeyUserGuidePage>
)
