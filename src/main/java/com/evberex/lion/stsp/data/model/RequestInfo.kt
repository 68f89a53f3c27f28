package com.evberex.lion.stsp.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * A missing head key decodes to null; path, encryptType and body are required.
 */
@Serializable
data class RequestInfo(val path: String, val encryptType : Int,
                       val body: JsonObject, val head: Map<String, String>?=null)
