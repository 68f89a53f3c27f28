/*
 * Contract for an MQTT client: connect with two flags, take Paho messages by topic, and expose
 * connection state and messages as flows.
 */
package com.evberex.lion.digital.mqtt;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public interface MqttClientHandler {
    void connect(boolean expect, boolean update);

    void messageArrived(String topic, MqttMessage message);

    StateFlow getMqttConnectState();

    SharedFlow getMessageFlow();
}
