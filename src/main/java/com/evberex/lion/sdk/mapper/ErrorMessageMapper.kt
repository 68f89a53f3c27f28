/*
 * Maps a (key, fallback) pair to a message from a lazily built table; an empty fallback is
 * replaced by a fixed failure text that includes the pair.
 */
package com.evberex.lion.sdk.mapper

import com.evberex.lion.digital.core.Mapper
import com.evberex.lion.digital.core.tsp.SdkErrorMapper

class ErrorMessageMapper(
    private val tspErrorMapper: SdkErrorMapper
) : Mapper<Any, String> {

    /**
     * Built on the first lookup only.
     */
    private val errorMap by lazy {
        tspErrorMapper.buildMapper()
    }

    fun toMessage(params: Pair<Any, String>): String {
        return errorMap.getOrDefault(
            params.first,
            params.second.takeIf { it.isNotEmpty() } ?: "车控执行失败 : $params"
        )
    }

    override fun map(params: Any): String {
        return toMessage(params as Pair<Any, String>)
    }

}
