/*
 * Keeps one MQTT client in step with the stored connection credentials and the app's foreground
 * and network state, and republishes its connection state and incoming messages as flows. When TSP
 * state is on and stored credentials change, the client is released and rebuilt; when the app
 * leaves the foreground or loses network, the client is released without force, and it is
 * reconnected once both are back. The client reports back through the handler callbacks, which
 * write into the two flows.
 */
package com.evberex.lion.dtsp

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import com.evberex.lion.digital.core.AppForegroundWatcher
import com.evberex.lion.digital.core.NetworkStateWatcher
import com.evberex.lion.digital.core.domain.ObserveTspInfo
import com.evberex.lion.digital.mqtt.MqttClientHandler
import com.evberex.lion.digital.mqtt.MqttConnection
import com.evberex.lion.digital.mqtt.MqttSslContextFactory
import com.evberex.lion.dtsp.data.datastore.MQTT_CLIENT_ID_KEY
import com.evberex.lion.dtsp.data.datastore.MQTT_PASSWORD_KEY
import com.evberex.lion.dtsp.data.datastore.MQTT_TOPICS_KEY
import com.evberex.lion.dtsp.data.datastore.MQTT_USER_NAME_KEY
import com.evberex.lion.dtsp.data.datastore.dtspDataStore
import com.evberex.lion.dtsp.data.model.DTSPLocalMqttInfo
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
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
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence
import timber.log.Timber

class DtspMqttManager(
    private val androidContext: Context,
    private val scope: CoroutineScope,
    private val appForegroundWatcher: AppForegroundWatcher,
    private val networkStateWatcher: NetworkStateWatcher,
    private val observeTspInfo: ObserveTspInfo,
    private val serverUrl: String,
    private val caName: String,
    private val cerName: String,
    private val keyName: String,
) : MqttClientHandler {

    private var mqttClient: MqttConnection? = null
    private var connectJob: Job? = null
    private val tag by lazy { "DTSPMqttMessageHandler" }

    private val _connectState = MutableStateFlow(false)

    override val mqttConnectState: StateFlow<Boolean> = _connectState.asStateFlow()
    private val _messageFlow = MutableSharedFlow<Pair<String, MqttMessage>>(
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
        extraBufferCapacity = 10
    )
    override val messageFlow: SharedFlow<Pair<String, MqttMessage>> = _messageFlow.asSharedFlow()

    private val sslContextFactory by lazy { MqttSslContextFactory(androidContext, caName, cerName, keyName, "") }

    /**
     * Changes the state only if it still equals expect: with the state false, connect(false, true)
     * sets true, while connect(true, false) leaves it false.
     */
    override fun connect(expect: Boolean, update: Boolean) {
        _connectState.compareAndSet(expect, update)
    }

    override fun messageArrived(topic: String, message: MqttMessage) {
        // The 10 extra slots with DROP_OLDEST mean tryEmit never fails; an eleventh unread message
        // pushes out the oldest, and with no subscriber the message is lost.
        _messageFlow.tryEmit(topic to message)
    }

    init {
        // Both conditions must be true, and distinctUntilChanged stops repeated reconnects or
        // releases for the same combined value; a null client makes either branch a no-op.
        appForegroundWatcher.foregroundState.combine(networkStateWatcher.connectionState) { foregroundState, networkState ->
            foregroundState && networkState
        }.distinctUntilChanged().onEach { connectAvailable ->
            if (connectAvailable) {
                mqttClient?.reconnect()
            } else {
                mqttClient?.release(force = false)
            }
        }.launchIn(scope)

        //监听客户端MQTT连接状态，更新MQTT连接信息
        observeTspInfo.flow.combine(MqttInfoFlow(androidContext.dtspDataStore.data)) { tspState, localMqttInfo ->
            return@combine if (tspState) {
                // A false TSP state maps to null, so the handler below tears the client down
                // without building a new one.
                localMqttInfo
            } else null
        }.distinctUntilChanged().onEach { localMqttInfo ->
            Timber.tag(tag).d("localMqttInfo : $localMqttInfo")
            // The old client is released and cleared before a new one is built, so two clients
            // never share the persistence directory or client id at once.
            mqttClient?.release()
            mqttClient = null
            connectJob?.cancel()
            connectJob = null
            // An empty user name, which MqttInfoFlow produces when the key is missing, means no
            // credentials, so no client is created.
            if (localMqttInfo != null && localMqttInfo.username.isNotEmpty()) {
                createMqttConnection(localMqttInfo)
            }
        }.launchIn(scope)

        // 请求MQTT连接信息
        observeTspInfo.invoke(1)
    }

    private fun createMqttConnection(localMqttInfo: DTSPLocalMqttInfo) {
        Timber.tag(tag).d("createMqttConnection : $localMqttInfo")
        // Pending message state is kept under the app's private files directory.
        val dataFile = androidContext.filesDir.absolutePath + "/mqtt"
        var persistence = MqttDefaultFilePersistence(dataFile)
        val connectOption = MqttConnectOptions()
        // 用户名和密码是base64形式的, 转换一下
        connectOption.userName = String(Base64.getDecoder().decode(localMqttInfo.username))
        connectOption.password = String(Base64.getDecoder().decode(localMqttInfo.password)).toCharArray()
        // Paho reads the timeout and keep-alive values in seconds; a non-clean session keeps the
        // broker session across reconnects.
        connectOption.connectionTimeout = 10
        connectOption.isCleanSession = false
        connectOption.isAutomaticReconnect = true
        connectOption.keepAliveInterval = 20

        val socketFactory = sslContextFactory.createSocketFactory()
        socketFactory.onSuccess { Timber.tag(tag).d("socketFactory success") }
        socketFactory.onFailure { Timber.tag(tag).e(it,"socketFactory failure") }
        // If the factory could not be built, the failure is logged and null is passed on.
        connectOption.socketFactory = socketFactory.getOrNull()
        mqttClient = MqttConnection(
            mqttMessageHandler = this,
            persistence = persistence,
            serverUrl = serverUrl,
            options = connectOption,
            clientId = localMqttInfo.clientId,
            topicList = localMqttInfo.topics.map { it to 0 },
        ).also {
            it.connect()
        }
    }

    /**
     * Turns each DataStore snapshot into connection info: a missing string key becomes an empty
     * string and a missing topics key an empty list, so a snapshot with only a user name gives
     * that name, an empty password, no topics and an empty client id.
     */
    class MqttInfoFlow(private val dataStore: Flow<Preferences>) : Flow<DTSPLocalMqttInfo> {
        override suspend fun collect(collector: FlowCollector<DTSPLocalMqttInfo>) {
            dataStore.collect(MqttInfoFlowCollector(collector))
        }

        class MqttInfoFlowCollector(private val collector: FlowCollector<DTSPLocalMqttInfo>) :
            FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                val userName = value[MQTT_USER_NAME_KEY] ?: ""
                val password = value[MQTT_PASSWORD_KEY] ?: ""
                // The topics are copied into a new list, so the emitted info does not hold the
                // stored collection.
                val topics = mutableListOf<String>()
                value[MQTT_TOPICS_KEY]?.forEach {
                    topics.add(it)
                }
                val clientId = value[MQTT_CLIENT_ID_KEY] ?: ""
                collector.emit(DTSPLocalMqttInfo(userName, password, topics.toList(), clientId))
            }
        }
    }
}
