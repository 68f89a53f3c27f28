/*
 * Holds bind and grant item lists from JSON keys bindDtos and grantDtos; neither has a default, so
 * both keys are required.
 */
package com.evberex.lion.stsp.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class STSPBindInfo(
    @SerialName("bindDtos")
    val bindList: List<STSPBindInfoItemInfo>,
    @SerialName("grantDtos")
    val grantList: List<STSPBindInfoItemInfo>
)
