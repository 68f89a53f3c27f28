package com.evberex.lion.ntsp

import kotlinx.serialization.json.JsonObject

/**
 * Sealed, so a when over events is exhaustive. Every variant, including failures and unknown
 * messages, exposes seq.
 */
sealed interface NtspEvent {
    val seq: String

    /**
     * 异步成功消息
     * @param seq 流水号
     */
    data class FirstAsyncSuccess(
        override val seq: String
    ) : NtspEvent

    /**
     * 消息解析成功
     * @param seq 流水号
     * @param timestamp 时间戳
     */
    data class Success(
        override val seq: String,
        val vin: String,
        val timestamp: Long,
    ) : NtspEvent

    /**
     * 消息解析失败
     * @param seq 流水号
     * @param errorCode 错误码
     * @param errorMsg 错误消息
     */
    data class Failure(
        override val seq: String,
        val errorCode: String,
        val errorMsg: String = "",
    ) : NtspEvent

    /**
     * NTSP Event 消息
     * @param seq 流水号
     * @param vin VIN
     * @param msg 消息内容
     */
    data class Event(
        override val seq: String,
        val vin: String,
        val msg: JsonObject
    ) : NtspEvent

    /**
     * NTSP 解析未知消息
     * @param seq 流水号
     * @param msg 消息内容
     */
    data class UnknownMessage(
        override val seq: String,
        val msg: String
    ): NtspEvent
}
