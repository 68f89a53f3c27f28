package com.evberex.lion.stsp.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * A missing headers key decodes to null; url, token (the encrypt type) and data are required.
 */
@Serializable
data class RequestInfo(val url: String, val token : Int,
                       val data: JsonObject, val headers: Map<String, String>?=null)
