package com.evberex.lion.digital.mqtt

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttClientPersistence
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.MqttPingSender

import timber.log.Timber

/**
 * Proxy class for interacting with Mqtt Client.
 *
 * @param mqttMessageHandler handler to call back when receiving new messages
 * @param persistence PersistenceHandler for the incoming and outgoing messages
 * @param serverUrl url of the MQTT server
 * @param options connection options
 * @param clientId client ID to use when connecting
 * @param topicList topic subscription list
 * @constructor Creates an instance of a MQTT Proxy
 */
class MqttConnection(
    private val mqttMessageHandler: MqttClientHandler,
    private val persistence: MqttClientPersistence,
    private val serverUrl: String,
    private val options: MqttConnectOptions,
    private val clientId: String,
    private var topicList: List<Pair<String, Int>>
) : MqttCallbackExtended {

    private val logTag by lazy { "MqttConnection" }

    private var mqttClient: MqttAsyncClient? = null
    private var pingSender: MqttPingSender? = null

    /**
     * This is called if the client connection to the server is complete -
     * if automatic reconnect is set, then this will also be called after
     * an automatic reconnection.
     *
     * @param reconnect true if this is an automatic reconnection
     * @param serverURI the server URI that the connection was made to
     */
    override fun connectComplete(reconnect: Boolean, serverURI: String) {
        Timber.tag(logTag).i("[connectComplete]reconnect($reconnect), serverURI($serverURI)")
        connectingState.compareAndSet(1, 0)
        mqttMessageHandler.connect(false, true)
        // After an automatic reconnect, topics are subscribed again only when options.isCleanSession is true.
        // A first connect always subscribes.
        if (reconnect && options.isCleanSession.not())
            return
        subscribe(topicList)
    }

    /**
     * Reports the lost connection to the handler and, with automatic reconnect enabled,
     * schedules the ping sender.
     *
     * @param cause the reason behind the loss of connection.
     */
    override fun connectionLost(cause: Throwable) {
        Timber.tag(logTag).i("[connectionLost] cause : $cause")
        mqttMessageHandler.connect(true, false)
        try {
            if (options.isAutomaticReconnect) {
                // Runs only when automatic reconnect is on. Any error is logged rather than thrown back
                // into the client's callback, as is a pingSender that connect has not yet assigned.
                pingSender!!.schedule(100)
            }
        } catch (error: Exception) {
            Timber.tag(logTag).e(error, "connectionLost")
        }
    }

    /** This is called when a message is retrieved from the MQTT service. The message is passed
     * on to the handler.
     *
     * @param topic message topic identifier
     * @param message MQTT message given to the method as an object.
     */
    override fun messageArrived(topic: String, message: MqttMessage) {
        Timber.tag(logTag).i("[messageArrived]topic($topic), message : $message")
        mqttMessageHandler.messageArrived(topic, message)
    }

    /**
     * Logs the client whose message delivery has completed.
     */
    override fun deliveryComplete(token: IMqttDeliveryToken) {
        Timber.tag(logTag).i("[deliveryComplete]client(${token.client?.clientId})")
    }

    /**
     * Starts the connection to the MQTT server.
     */
    fun connect() {
        Timber.tag(logTag).d("connect()")
        try {
            val listener: IMqttActionListener = ActionCallbacksBuilder()
                .setSuccessCallback { token ->
                    Timber.tag(logTag).d("[connect]client(${token.client?.clientId}) connect action success")
                }
                .setFailureCallback { token, error ->
                    connectingState.compareAndSet(1, 0)
                    Timber.tag(logTag)
                        .e(error, "client(${token.client?.clientId}) connect action failure")
                }
                .buildListener()

            // Must be assigned before the client is built, because it is read in the constructor
            // arguments.
            pingSender = AndroidPingSender()
            val client = MqttAsyncClient(
                serverUrl,
                clientId,
                persistence,
                pingSender!!
            )
            // Registered before connect() so that connectComplete, connectionLost and
            // messageArrived from this connection reach this object.
            client.setCallback(this)
            // Set before connect(), whose callbacks may run first on Paho's thread. It goes 0 to 1
            // here and back to 0 in connectComplete, the failure callback or the catch below.
            connectingState.compareAndSet(0, 1)
            // Assigned before connect(), as connectComplete may subscribe through it before
            // connect() returns. If construction throws, the previous client record stays in place.
            mqttClient = client
            client.connect(options, null, listener)
        } catch (error: Exception) {
            connectingState.compareAndSet(1, 0)
            Timber.tag(logTag).e(error)
        }
    }

    /**
     * 0 means idle and 1 means a connect is in flight. While it is 1, reconnect reports success
     * without touching the client.
     */
    private val connectingState = AtomicInteger()

    private fun subscribe(list: List<Pair<String, Int>>) =
        runCatching {
            val listener = ActionCallbacksBuilder()
                .setSuccessCallback {
                    Timber.tag(logTag).d("subscribe success $list")
                }
                .setFailureCallback { _, error ->
                    Timber.tag(logTag).e(error, "subscribe failure $list")
                }
                .buildListener()

            // Topics and QoS values are split into parallel arrays, so index i of each belongs to
            // the same pair. If there is no client, nothing is sent and the result holds null.
            mqttClient?.subscribe(list.map { it.first }.toTypedArray(), list.map { it.second }.toIntArray(),null, listener)
        }

    private suspend fun unsubscribe(topicList: List<String>) = suspendCoroutine<Result<Boolean>> { con ->
        if (mqttMessageHandler.mqttConnectState.value.not()) {
            con.resume(Result.success(false))
            return@suspendCoroutine
        }
        val listener = ActionCallbacksBuilder()
            .setSuccessCallback {
                con.resume(Result.success(true))

            }
            .setFailureCallback { _, error ->
                con.resume(Result.failure(error))

            }
            .buildListener()

        kotlin.runCatching {
            mqttClient?.unsubscribe(topicList.toTypedArray(), null, listener)
        }.getOrElse {
            con.resume(Result.failure(it))
        }
    }

    suspend fun reconnect():Result<Boolean> = suspendCoroutine { con ->
        Timber.tag(logTag).d("reconnect()")
        // Checks run in order: missing client, connect in flight, already connected, then
        // automatic reconnect. Only the last one calls the client.
        if(null == mqttClient) {
            Timber.tag(logTag).w("[reconnect] _mqttClient == null")
            con.resume(Result.failure(RuntimeException("mqttClient is null")))
        } else if(1 == connectingState.get()) {
            Timber.tag(logTag).d("[reconnect] client is connecting")
            con.resume(Result.success(true))
        } else if(mqttMessageHandler.mqttConnectState.value) {
            Timber.tag(logTag).d("[reconnect] client is connected")
            con.resume(Result.success(true))
        } else if(options.isAutomaticReconnect) {
            Timber.tag(logTag).d("isAutomaticReconnect == true, reconnect()")
            try {
                mqttClient?.reconnect()
                con.resume(Result.success(true))
            } catch (error: Exception) {
                Timber.tag(logTag).e(error)
                con.resume(Result.failure(error))
            }
        } else {
            con.resume(Result.success(false))
        }
    }

    /**
     * quiesce is passed to disconnect() and defaults to 3000; with unsubscribe the topics are
     * unsubscribed first. With force, close(true) is called after
     * disconnect, whether it succeeded or failed.
     */
    suspend fun release(quiesce: Long = 3000, force: Boolean = true, unsubscribe: Boolean = true): Result<Unit> {
        // Callers that only pause the connection pass unsubscribe = false and keep the topics.
        if (unsubscribe) unsubscribe(topicList.map { it.first })
        return release2(quiesce, force)
    }

    private suspend fun release2(quiesce: Long, force: Boolean) = suspendCoroutine<Result<Unit>> {con ->
        if(mqttClient?.isConnected == true) {
            val listener = ActionCallbacksBuilder()
                .setSuccessCallback { token ->
                    Timber.tag(logTag).d("[release]client(${token.client?.clientId}) action success")
                    // The handler is told about the disconnect on both success and failure.
                    mqttMessageHandler.connect(true, false)
                    if (force) mqttClient?.close(true)
                    con.resume(Result.success(Unit))
                }
                .setFailureCallback { token, error ->
                    Timber.tag(logTag)
                        .e(error, "[release]client(${token.client?.clientId}) action failure")
                    mqttMessageHandler.connect(true, false)
                    if (force) mqttClient?.close(true)
                    con.resume(Result.failure(error))
                }
                .buildListener()

            try {
                mqttClient?.disconnect(quiesce, null, listener)
            } catch (error: Exception) {
                Timber.tag(logTag).e(error, "[release]disconnect failure")
                // On a synchronous throw, close(true) is called whatever force is.
                mqttClient?.close(true)
                con.resume(Result.failure(error))
            }
        } else {
            // If the client is not connected or there is no client, no disconnect is sent. Any exception
            // becomes a failed Result.
            con.resume(kotlin.runCatching {
                mqttMessageHandler.connect(true, false)
                if (force) mqttClient?.close(true)
            })
        }
    }

}
