/*
 * Converts one raw JSON message into a Result holding a DtspResult: map delegates to parseMessage,
 * which decodes with basicJson and picks the variant from content.result and content.num, while
 * runCatching turns any decoding exception into a failed Result.
 */
package com.evberex.lion.dtsp.mapper

import com.evberex.lion.digital.core.Mapper
import com.evberex.lion.digital.core.basicJson
import com.evberex.lion.dtsp.DtspResult
import com.evberex.lion.dtsp.data.model.DTSPMqttMessage
import kotlinx.serialization.decodeFromString

class DtspMessageMapper : Mapper<String, Result<DtspResult>> {
    override fun map(from: String): Result<DtspResult> {
        return parseMessage(from)
    }

    /**
     * 解析收到的数据，映射成 DtspResult
     */
    fun parseMessage(message: String): Result<DtspResult> {
        return runCatching {
            val mqttMessage = basicJson().decodeFromString<DTSPMqttMessage>(message)
            // Only result 0 counts as success; any other value builds a Failure.
            if (mqttMessage.content.result == 0) {
                // num 0 yields FirstAsyncSuccess carrying only seq; num 1 and every other value
                // build the same Success.
                when (mqttMessage.content.num) {
                    0 -> {
                        // 类型为 0 的异步结果消息

                        DtspResult.FirstAsyncSuccess(
                            mqttMessage.content.seq
                        )
                    }

                    1 -> {
                        DtspResult.Success(
                            mqttMessage.content.seq,
                            mqttMessage.content.vin,
                            mqttMessage.content.time,
                        )
                    }

                    else -> {
                        DtspResult.Success(
                            mqttMessage.content.seq,
                            mqttMessage.content.vin,
                            mqttMessage.content.time,
                        )
                    }
                }
            } else {
                val errCode = mqttMessage.content.codeList.firstOrNull()
                // Empty codeList or a non-decimal first code falls back to 1, so "255" gives
                // "CV_DTSP_FF" and an empty list gives "CV_DTSP_1".
                val errorCode = errCode?.code?.toIntOrNull() ?: 1
                DtspResult.Failure(
                    mqttMessage.content.seq,
                    "CV_DTSP_${errorCode.toString(16).uppercase()}",
                    mqttMessage.content.codeList.map { it.code }
                )
            }
        }
    }
}
