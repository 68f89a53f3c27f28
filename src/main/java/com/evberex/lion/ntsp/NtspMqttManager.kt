/*
 * Keeps one MQTT connection, built from the username, password, client id and topic list stored in
 * ntspDataStore, and only while the TSP info flow reports true and the username is non-empty. Two
 * flows collected in init drive it. The first releases the current client and builds a new one
 * whenever the registered credentials change. The second reconnects or releases the current client
 * as the combined foreground-and-network state flips. MqttConnection reports back through the
 * MqttClientHandler overrides, which update the connection state and push received messages into a
 * buffered shared flow.
 */
package com.evberex.lion.ntsp

import android.content.Context
import com.evberex.lion.digital.core.AppForegroundWatcher
import com.evberex.lion.digital.core.NetworkStateWatcher
import com.evberex.lion.digital.core.domain.ObserveTspInfo
import com.evberex.lion.digital.mqtt.MqttClientHandler
import com.evberex.lion.digital.mqtt.MqttConnection
import com.evberex.lion.digital.mqtt.MqttSslContextFactory
import com.evberex.lion.ntsp.data.datastore.ntspDataStore
import com.evberex.lion.ntsp.data.datastore.mqttClientIdKey
import com.evberex.lion.ntsp.data.datastore.mqttPasswordKey
import com.evberex.lion.ntsp.data.datastore.mqttTopicsKey
import com.evberex.lion.ntsp.data.datastore.mqttUserNameKey
import com.evberex.lion.ntsp.data.model.NTSPLocalMqttInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence
import timber.log.Timber

class NtspMqttManager(

    private val androidContext: Context,
    private val scope: CoroutineScope,

    private val appForegroundWatcher: AppForegroundWatcher,
    private val networkStateWatcher: NetworkStateWatcher,
    private val observeTspInfo: ObserveTspInfo,

    private val serverUrl: String,
    private val caName: String,
    private val cerName: String,
    private val keyName :String,

) : MqttClientHandler {

    /**
     * Replaced only by the credentials collector; the lifecycle collector acts on whichever client
     * is current and does nothing while it is null.
     */
    private var mqttClient: MqttConnection? = null
    private var connectionJob: Job? = null

    /**
     * Starts false and is exposed read-only through mqttConnectState.
     */
    private val connectionState = MutableStateFlow<Boolean>(false)
    override val mqttConnectState: StateFlow<Boolean> = connectionState.asStateFlow()

    /**
     * With no replay and 100 extra slots, tryEmit does not suspend; once 100 messages wait on a
     * slow collector, the oldest is dropped, and messages arriving with no subscriber are not
     * kept.
     */
    private val messageFlowMutable = MutableSharedFlow<Pair<String, MqttMessage>>(
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val messageFlow: SharedFlow<Pair<String, MqttMessage>> =
        messageFlowMutable.asSharedFlow()

    private val logTag by lazy {
        "NTSPMqttMessageHandler"
    }

    /**
     * Being lazy, the certificate and key names are first used when a connection is first built,
     * not at construction.
     */
    private val socketFactoryHolder by lazy {
        MqttSslContextFactory(
            androidContext,
            caName,
            cerName,
            keyName,
            ""
        )
    }

    init {
        // Resumes the client only when the app is in the foreground and the network is up;
        // distinctUntilChanged stops repeated equal values from causing extra reconnects or
        // releases.
        combine(
            appForegroundWatcher.foregroundState,
            networkStateWatcher.connectionState
        ) { app, network ->
            app && network
        }.distinctUntilChanged()
            .onEach {
                if (it) {
                    mqttClient?.reconnect()
                } else {
                    // Passes unsubscribe = false, unlike the credential teardown, which uses
                    // release's default.
                    mqttClient?.release(unsubscribe = false)
                }
            }.launchIn(scope)

        // A missing key becomes an empty string or an empty topic list; a false TSP value maps to
        // null, which tears the client down.
        combine(
            observeTspInfo.flow,
            androidContext.ntspDataStore.data.map { prefs ->
                NTSPLocalMqttInfo(
                    username = prefs[mqttUserNameKey] ?: "",
                    password = prefs[mqttPasswordKey] ?: "",
                    topics = buildList {
                        prefs[mqttTopicsKey]?.forEach {
                            add(it)
                        }
                    },
                    clientId = prefs[mqttClientIdKey] ?: "",
                )
            }
        ) { tspRegisted, localMqttInfo ->
            if (tspRegisted) localMqttInfo else null
        }.distinctUntilChanged()
            .onEach { localMqttInfo ->

            Timber.tag(logTag).d("localMqttInfo : $localMqttInfo")
            // The old client is released and cleared before a new one is created, so two
            // connections are not opened on the same persistence directory at once.
            mqttClient?.release()
            mqttClient = null
            connectionJob?.cancel()
            connectionJob = null
            // With TSP registered but no stored username yet, no client is created until the
            // datastore emits one.
            if (localMqttInfo != null && localMqttInfo.username.isNotEmpty()) {
                connectMqtt(localMqttInfo)
            }

        }.launchIn(scope)

        observeTspInfo.invoke(0)

    }


    private fun connectMqtt(
        local: NTSPLocalMqttInfo,
    ) {
        Timber.tag(logTag).d("createMqttConnection : $local")
        // Paho file persistence lives under the app's files directory in an mqtt folder.
        val localPersistence = MqttDefaultFilePersistence(
            androidContext.filesDir.absolutePath + "/mqtt"
        )
        // With clean session off and automatic reconnect on, Paho reconnects by itself after a
        // drop and the broker may keep the session for the same client id.
        val options = MqttConnectOptions().apply {
            userName = local.username
            password = local.password.toCharArray()
            keepAliveInterval = 10
            isCleanSession = false
            isAutomaticReconnect = true
            connectionTimeout = 10
        }

        val socketFactory = socketFactoryHolder.createSocketFactory()
        socketFactory
            .onSuccess {
                Timber.tag(logTag).d("socketFactory success")
            }.onFailure { exception ->
                Timber.tag(logTag).e(exception, "socketFactory failure")
            }
        // A socket factory failure is only logged; the connection is still attempted with a null
        // factory.
        options.socketFactory = socketFactory.getOrNull()


        val clientId = local.clientId
        // Every topic gets QoS 0, e.g. ["a", "b"] becomes [("a", 0), ("b", 0)].
        val topics = local.topics.map { it to 0 }

        val connection = MqttConnection(
            this,
            localPersistence,
            serverUrl,
            options,
            clientId,
            topics
        )
        // connect() runs before mqttClient is assigned, so a lifecycle change during the call
        // still sees the previous null client.
        connection.connect()
        mqttClient = connection
    }

    override fun connect(expect: Boolean, update: Boolean) {
        // This is a no-op unless the current state equals expect.
        connectionState.compareAndSet(expect, update)
    }

    override fun messageArrived(
        topic: String,
        message: MqttMessage
    ) {
        messageFlowMutable.tryEmit(topic to message)
    }
}
