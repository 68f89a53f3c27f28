package com.evberex.lion.digital.mqtt

/**
 * Mqtt 支持三种QoS级别：
 *  -   QoS 0：至多一次，for当且仅当消息的丢失也丝毫不会影响应用程序的功能时适用，你的消息很有可能未能到达接收方；
 *  -   QoS 1：至少一次，保证消息到达，但是消息的副本可能不止一份；
 *  -   QoS 2：保证消息只到达一次，保证消息到达对方并且严格保证消息在接收方只被处理一次。无丢失，无重复这是最严格也是最安全的方式。
 */
enum class Qos(private val code: Int) {
    /**
     * 代表根据连接的服务质量，将消息发送到主题的订阅者。该级别上不存在确认数据包交换
     */
    AtMostOnce(0),

    /**
     * 代表发送方delivery消息，同时存储推送。要求消息传递给订阅者，至少一次。
     *
     * 设置消息qos 等于1。
     * 1)、接收方在成功处理消息后，应该发送一个PUBACK报文作为应答；
     * 2)、如果没有保持delivery状态，也需要响应这个报文
     * 3)、如果发送方在指定的时间内没有收到PUBACK报文，会重发带重复标志的消息
     */
    AtLeastOnce(1),

    /**
     * 代表发送方存储消息，同时发布，接收方保证消息只delivery(无丢失，无重复)是最安全也是最可靠的方式。
     * 客户端与服务器进行握手状态、消息的传递、实现保证消息可靠性的传入、传出动作、PUBLISH包的响应状态等处理。
     *
     * 设置消息qos 为2.
     *      1)、使用发布客户端消息的消息标识符来识别连接之间的消息，并在关闭和重新打开客户机或服务器后重新开始处理消息，保证消息在服务器端持久，最终一致性。
     *      2)、如果发送方已存储delivery相应消息，但是发送机没有收到接收方的PUBREC，PUBCOM数据包，或者在重新连接之后由服务器进行会话恢复时，消息有可能会重复性。
     *      3)、应该在数据包中设置重复标志，使得接收方能够识别可能的重复消息。
     */
    ExactlyOnce(2),
    ;


    companion object {
        /**
         * Maps by declaration order, so the entries must stay in the order 0, 1, 2. Any other
         * value throws IndexOutOfBoundsException.
         */
        @JvmStatic
        fun qosValueOf(value: Int): Qos = entries[value]
    }
}
