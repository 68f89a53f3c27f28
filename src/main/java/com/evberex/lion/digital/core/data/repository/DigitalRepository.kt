/*
 * Calls the user guide endpoint, taking its URL and headers from the DigitalHttpParamBuilder that
 * HttpParamBuilder is delegated to.
 */
package com.evberex.lion.digital.core.data.repository

import com.evberex.lion.digital.core.HttpParamBuilder
import com.evberex.lion.digital.core.data.model.DigitalApiResult
import com.evberex.lion.digital.core.data.model.DigitalKeyUserGuide
import com.evberex.lion.digital.core.data.remote.DigitalServiceApi
import kotlinx.serialization.json.JsonObject

class DigitalRepository(
    private val httpParamBuilder: DigitalHttpParamBuilder,
    private val digitalServiceApi: DigitalServiceApi
) : HttpParamBuilder by httpParamBuilder {

    /**
     * 用户引导接口
     * */
    suspend fun userGuide(body: JsonObject): Result<DigitalApiResult<DigitalKeyUserGuide>> {
        val url = hostPrefix("/dispatcher/app/v3/open/key/user/guide")
        val headers = buildHeaders()
        // The body is sent as given, without buildBody's seriesNo or sign, and a null result from
        // the API throws NullPointerException.
        return digitalServiceApi.userGuide(url, headers, body)!!
    }
}
