/*
 * Keeps one MQTT client alive for the credentials stored in the datastore and passes on the
 * messages it receives. The init block starts two flows in the given scope. One releases or
 * reconnects the current client as the app's foreground and network state change. The other
 * rebuilds the client whenever the stored username, password or client id change. The created
 * MqttConnection calls back into this class as its MqttClientHandler, updating mqttConnectState
 * through connect and pushing received messages to messageFlow.
 */
package com.evberex.lion.stsp

import android.content.Context
import com.evberex.lion.digital.core.AppForegroundWatcher
import com.evberex.lion.digital.core.NetworkStateWatcher
import com.evberex.lion.digital.core.domain.ObserveTspInfo
import com.evberex.lion.digital.mqtt.MqttClientHandler
import com.evberex.lion.digital.mqtt.MqttConnection
import com.evberex.lion.stsp.data.datastore.stspDataStore
import com.evberex.lion.stsp.data.datastore.mqttClientIdKey
import com.evberex.lion.stsp.data.datastore.mqttPasswordKey
import com.evberex.lion.stsp.data.datastore.mqttUserNameKey
import com.evberex.lion.stsp.data.model.STSPLocalMqttInfo
import com.evberex.lion.stsp.data.repository.SingleDownlinkTopics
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
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence
import timber.log.Timber

class StspMqttConnector(
    private val androidContext: Context,
    private val scope: CoroutineScope,
    private val appForegroundWatcher: AppForegroundWatcher,
    private val networkStateWatcher: NetworkStateWatcher,
    private val observeTspInfo: ObserveTspInfo,
    private val serverUrl: String,
) : MqttClientHandler {

    private var mqttClient: MqttConnection? = null
    private var connectJob: Job? = null
    private val logTag by lazy { "STSPHwMqttMessageHandler" }

    //mqtt链接状态
    private val connectState = MutableStateFlow(false)
    override val mqttConnectState: StateFlow<Boolean> = connectState.asStateFlow()

    /**
     * No replay and room for 10 buffered messages; messages emitted while there are no subscribers
     * are dropped, and when the buffer is full tryEmit returns false and drops the message rather
     * than suspending.
     */
    private val mutableMessageFlow = MutableSharedFlow<Pair<String, MqttMessage>>(
        0, 10, onBufferOverflow = BufferOverflow.SUSPEND
    )
    override val messageFlow: SharedFlow<Pair<String, MqttMessage>> = mutableMessageFlow.asSharedFlow()

    init {
        // Acts only when the combined value flips: foreground and network both true reconnects,
        // and either going false releases the client without unsubscribing so its server-side
        // subscriptions stay.
        appForegroundWatcher.foregroundState.combine(networkStateWatcher.connectionState) { isForeground, isNet ->
            isForeground && isNet
        }.distinctUntilChanged().onEach {
            if (it) mqttClient?.reconnect()
            else {
                mqttClient?.release(unsubscribe = false)
            }
        }.launchIn(scope)

        // The combine emits only after both the TSP info flow and the datastore have emitted; the
        // TSP value itself is discarded, and distinctUntilChanged drops repeats of equal
        // credential info.
        observeTspInfo.flow.combine(
            androidContext.stspDataStore.data.transform { prefs ->
                val username = prefs[mqttUserNameKey].orEmpty()
                val password = prefs[mqttPasswordKey].orEmpty()
                val clientId = prefs[mqttClientIdKey].orEmpty()
                // All three stored values must be non-empty; if any is missing, the client is
                // released and null is emitted, which leads the collector below to drop the client
                // without creating a new one.
                if (username.isNotEmpty() && password.isNotEmpty() && clientId.isNotEmpty()) {
                    emit(
                        STSPLocalMqttInfo(
                            username = username, password = password, topics = arrayListOf(
                                SingleDownlinkTopics.INSTANCE.otaResultTopic,
                                SingleDownlinkTopics.INSTANCE.unemergencyTopic,
                                SingleDownlinkTopics.INSTANCE.emergencyTopic,
                                SingleDownlinkTopics.INSTANCE.upkeepTopic,
                                SingleDownlinkTopics.INSTANCE.vulnerableTopic,
                                SingleDownlinkTopics.INSTANCE.checkupResultTopic,
                            ), clientId = clientId
                        )
                    )
                } else {
                    mqttClient?.release(unsubscribe = false)
                    emit(null)
                }
            }
        ) { _, localMqtt ->
            localMqtt
        }.distinctUntilChanged().onEach { localMqtt ->
            Timber.tag(logTag).d("localMqttInfo : $localMqtt")
            //关闭旧的客户端
            mqttClient?.release()
            mqttClient = null
            connectJob?.cancel()
            connectJob = null
            //创建新的客户端
            if (localMqtt != null) createMqttConnection(localMqtt)
        }.launchIn(scope)

        observeTspInfo(2)
    }

    private fun createMqttConnection(localMqtt: STSPLocalMqttInfo) {
        Timber.tag(logTag).d("createMqttConnection : $localMqtt")
        // Session state is persisted under filesDir/mqtt, and a non-clean session keeps
        // subscriptions across reconnects, with a 10 s keep-alive, a 20 s connect timeout and
        // Paho's automatic reconnect; connect() is started as soon as the client is built.
        mqttClient = MqttConnection(
            this@StspMqttConnector,
            persistence = MqttDefaultFilePersistence("${androidContext.filesDir.absolutePath}/mqtt"),
            serverUrl = serverUrl,
            options = MqttConnectOptions().apply {
                userName = localMqtt.username
                password = localMqtt.password.toCharArray()
                keepAliveInterval = 10
                isCleanSession = false
                isAutomaticReconnect = true
                connectionTimeout = 20
            },
            clientId = localMqtt.clientId,
            topicList = localMqtt.topics.map {
                // Every topic is subscribed at QoS 0.
                Pair(it, 0)
            },
        ).apply { connect() }
    }

    //监听连接
    override fun connect(expect: Boolean, update: Boolean) {
        // The state changes only when its current value equals expect, so connect(false, true)
        // while it is already true leaves it unchanged.
        connectState.compareAndSet(expect = expect, update = update)
    }

    override fun messageArrived(topic: String, message: MqttMessage) {
        // tryEmit never suspends, so this callback returns at once.
        mutableMessageFlow.tryEmit(Pair(topic, message))
    }
}
