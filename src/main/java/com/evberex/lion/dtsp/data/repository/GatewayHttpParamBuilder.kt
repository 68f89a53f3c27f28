/*
 * Sends requests to one named gateway on the DTSP host, with envelope, signature, headers and host
 * taken from DtspHttpParamBuilder by delegation.
 */
package com.evberex.lion.dtsp.data.repository

import api.ServiceApi
import com.evberex.lion.digital.core.HttpParamBuilder
import kotlinx.serialization.json.JsonObject

/**
 * dtsp网关服务参数构造类
 * */
class GatewayHttpParamBuilder(
    private val gateway: String,
    private val dtspHttpParamBuilder: DtspHttpParamBuilder,
    private val serviceApi: ServiceApi
) : HttpParamBuilder by dtspHttpParamBuilder {
    /**
     * dtsp远程控制超时查询
     * */
    suspend fun findRemoteResult(body: JsonObject) =
        serviceApi.findRemoteResult(
            hostPrefix("/$gateway/remoteResult/find"),
            buildHeaders(),
            this.buildBody("", body)
        )

    /**
     * The path follows the gateway directly, so it needs a leading slash: gateway gw and path /a
     * give /gw/a.
     */
    suspend fun postToGateway(
        path: String, body: JsonObject
    ) = serviceApi.post(
        hostPrefix("/$gateway$path"), buildHeaders(), this.buildBody("", body)
    )
}
