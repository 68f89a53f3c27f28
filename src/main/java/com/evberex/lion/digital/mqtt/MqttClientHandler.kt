package com.evberex.lion.digital.mqtt

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * Receives what a MqttConnection reports: (re)connects, arrived messages and the connect state.
 */
interface MqttClientHandler {
    fun connect(expect: Boolean, update: Boolean)

    fun messageArrived(topic: String, message: MqttMessage)

    val mqttConnectState: StateFlow<Boolean>

    val messageFlow: SharedFlow<Pair<String, MqttMessage>>
}
