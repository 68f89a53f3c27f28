/*
 * Exposes two ControlApi calls and takes all HttpParamBuilder behaviour from the wrapped builder.
 * Each request gets its URL from hostPrefix and headers signed over the same body it sends.
 */
package com.evberex.lion.ntsp.data.repository

import com.evberex.lion.digital.core.HttpParamBuilder
import com.evberex.lion.ntsp.data.model.NTSPApiResult
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import service.ControlApi

class ServiceHttpParamBuilder(
	private val httpParamBuilder: HttpParamBuilder,
	private val serviceApi: ControlApi
) : HttpParamBuilder by httpParamBuilder {

	suspend fun requestJson(path: String, body: JsonObject): Result<NTSPApiResult<JsonElement>> {
		// Failures in header building or in the call come back as a failed Result rather than
		// being thrown.
		return runCatching { serviceApi.sendJson(
			url = hostPrefix(path),
			headers = buildHeaders(body),
			body = body,
		) }
	}

	suspend fun requestBody(path: String, body: JsonObject): Result<NTSPApiResult<String>> {
		return runCatching { serviceApi.sendBody(
			url = hostPrefix(path),
			headers = buildHeaders(body),
			body = body,
		) }
	}
}
