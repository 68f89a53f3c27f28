/*
 * Checks MqttConnection against a Moquette broker on a free local port. A recording
 * MqttClientHandler captures connect-state updates and arrived messages in blocking queues. The
 * connection subscribes to its topic once connected, a second Paho client publishes to it, and
 * after release the state must be false and reconnect must return false instead of blocking.
 */
package com.evberex.lion

import com.evberex.lion.digital.mqtt.MqttClientHandler
import com.evberex.lion.digital.mqtt.MqttConnection
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MqttConnection against a real broker (Moquette) on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class MqttConnectionTest {

    /**
     * connect records only update and ignores expect; the blocking queues let the test thread wait
     * with a timeout for callbacks coming from Paho's threads.
     */
    private class Handler : MqttClientHandler {
        val connects = LinkedBlockingQueue<Boolean>()
        val arrived = LinkedBlockingQueue<Pair<String, String>>()
        override val mqttConnectState = MutableStateFlow(false)
        override val messageFlow = MutableSharedFlow<Pair<String, MqttMessage>>()
        override fun connect(expect: Boolean, update: Boolean) {
            mqttConnectState.value = update
            connects += update
        }
        override fun messageArrived(topic: String, message: MqttMessage) {
            arrived += topic to String(message.payload)
        }
    }

    @Test
    fun receivesWhatAnotherClientPublishesAndReleases() {
        val port = freePort()
        val broker = startBroker(port)
        try {
            val url = "tcp://127.0.0.1:$port"
            val handler = Handler()
            // Clean session without automatic reconnect, so nothing reconnects behind the test
            // after release.
            val connection = MqttConnection(handler, MemoryPersistence(), url, MqttConnectOptions().apply {
                isCleanSession = true
                isAutomaticReconnect = false
            }, "app-client", listOf("app/brand/VIN1/msg" to 1))
            connection.connect()
            assertEquals(true, handler.connects.poll(30, TimeUnit.SECONDS))
            // On a live connection reconnect answers true.
            assertTrue(runBlocking { connection.reconnect() }.getOrThrow())

            MqttClient(url, "tsp-server", MemoryPersistence()).run {
                connect()
                // The subscription is made on connectComplete; publish until it has taken hold.
                var got: Pair<String, String>? = null
                // Up to 50 tries with a 200 ms wait each, about ten seconds, re-publishing until
                // the subscription delivers.
                for (i in 0 until 50) {
                    publish("app/brand/VIN1/msg", MqttMessage("door unlocked".toByteArray()).apply { qos = 1 })
                    got = handler.arrived.poll(200, TimeUnit.MILLISECONDS)
                    if (got != null) break
                }
                assertEquals("app/brand/VIN1/msg" to "door unlocked", got)
                disconnect()
                close()
            }

            // release succeeds and reports the connection as down through the handler's state.
            assertTrue(runBlocking { connection.release() }.isSuccess)
            assertEquals(false, handler.mqttConnectState.value)
            // Released, and not reconnecting by itself: reconnect answers instead of waiting forever.
            assertEquals(false, runBlocking { withTimeout(5_000) { connection.reconnect() } }.getOrThrow())
        } finally {
            // Stopped in finally so that a failed assertion does not leave the broker holding the
            // port.
            broker.stopServer()
        }
    }
}
