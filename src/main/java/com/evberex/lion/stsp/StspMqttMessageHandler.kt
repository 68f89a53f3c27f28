/*
 * Keeps one MQTT connection for the STSP platform and exposes its connected flag and incoming
 * messages as flows. The init block launches two collectors in the given scope. The first reads
 * the SDK DataStore; when SdkCoreConfig.tspPlatform is "2", it replaces any existing client
 * through disconnect() followed by createMqttConnection(). The second pauses the client when the
 * app leaves the foreground or loses network, and calls reconnect() once both are back.
 * MqttConnection receives this handler, and connect() and messageArrived() feed the state flow and
 * the message flow.
 */
package com.evberex.lion.stsp

import android.content.Context
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.AppForegroundWatcher
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.NetworkStateWatcher
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.digital.core.domain.ObserveTspInfo
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.digital.mqtt.MqttClientHandler
import com.evberex.lion.digital.mqtt.MqttConnection
import com.evberex.lion.stsp.data.model.STSPLocalMqttInfo
import com.evberex.lion.stsp.data.repository.DownlinkTopics
import com.evberex.lion.stsp.domain.LocalStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence
import timber.log.Timber
import java.util.UUID

/**
 * STSP 平台的 MQTT 消息处理器
 */
class StspMqttMessageHandler(
    private val androidContext: Context,
    private val scope: CoroutineScope,
    private val appForegroundWatcher: AppForegroundWatcher,
    private val networkStateWatcher: NetworkStateWatcher,
    private val observeTspInfo: ObserveTspInfo,
    private val serverUrl: String,
    private val _username: String,
    private val _password: String,
    private val updateSTSPRealtime: LocalStore,
) : MqttClientHandler {
    private val tag by lazy { "STSPMqttMessageHandler" }

    /**
     * Null until a config with a non-blank username arrives, and again after disconnect(); the
     * foreground collector reads it while the DataStore collector replaces it.
     */
    private var mqttClient: MqttConnection? = null
    /**
     * Only ever cancelled and cleared, in disconnect().
     */
    private var connectJob: Job? = null

    /**
     * Starts false and changes only through connect(expect, update).
     */
    private val connectedState = MutableStateFlow(false)
    override val mqttConnectState: StateFlow<Boolean> = connectedState.asStateFlow()

    /**
     * With replay 0, late subscribers never see earlier messages; up to 10 messages can wait for
     * slow subscribers.
     */
    private val _messageFlow = MutableSharedFlow<Pair<String, MqttMessage>>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.SUSPEND,
    )
    override val messageFlow: SharedFlow<Pair<String, MqttMessage>> = _messageFlow.asSharedFlow()

    /**
     * combine emits only after both watchers have emitted once, and distinctUntilChanged makes a
     * repeated true or false result do nothing.
     */
    init {
        // 应用前后台切换和网络连接状态监听
        combine(
            appForegroundWatcher.foregroundState,
            networkStateWatcher.connectionState,
        ) { isForeground, isNetworkConnected ->
            isForeground && isNetworkConnected
        }.distinctUntilChanged()
            .onEach { shouldReconnect ->
                if (shouldReconnect) {
                    // The safe calls make both branches no-ops while no client exists, for example
                    // before the DataStore collector has built one.
                    mqttClient?.reconnect()
                } else {
                    // Unlike disconnect(), this keeps mqttClient (destroy = false) so reconnect()
                    // can resume once both foreground and network are true.
                    mqttClient?.release(force = false, unsubscribe = false)
                }
            }
            .launchIn(scope)
        // MQTT 连接配置监听
        androidContext.digitalSdkDataStore.data
            .catch { exception ->
                emit(emptyPreferences())
            }
            .map { it[DIGITAL_SDK_VIN] ?: "" }
            .map { vin ->
                val tspPlatform = SdkCoreConfig.tspPlatform
                Timber.tag(tag).v("tsp : $tspPlatform vin:${vin}")
                // Any other platform value maps to null, which leads to disconnect() below; vin is
                // only logged.
                if (tspPlatform == "2") {
                    // 将用户名放在clientID中
                    STSPLocalMqttInfo(
                        username = _username,
                        password = _password,
                        clientId = SdkCoreConfig.tspUserId + "_" + UUID.randomUUID()
                            .toString().replace("-", "").trim(),
                        topics = arrayListOf(
                            DownlinkTopics.INSTANCE.remoteControlTopic,
                            DownlinkTopics.INSTANCE.vehicleInfoTopic,
                            DownlinkTopics.INSTANCE.otaTopic
                        ),
                    )
                } else {
                    null
                }
            }.distinctUntilChanged().onEach {
                Timber.tag(tag).d("localMqttInfo : $it")
                // A null or blank username is handled like a missing config, so it only
                // disconnects.
                if (it != null && !it.username.isNullOrBlank()) {
                    disconnect() // 断开已有连接
                    createMqttConnection(it)
                } else {
                    disconnect()
                }
            }.launchIn(scope)
        observeTspInfo(2)
    }

    /**
     * Builds a new client each time, with file persistence under filesDir/mqtt. The credentials
     * come from the constructor values rather than localMqttInfo, and every topic is paired with
     * 0.
     */
    private fun createMqttConnection(localMqttInfo: STSPLocalMqttInfo) {
        val dataPersistence =
            MqttDefaultFilePersistence(androidContext.filesDir.absolutePath + "/mqtt")
        val options = MqttConnectOptions().apply {
            userName = _username
            password = _password.toCharArray()
            // Paho reads these values in seconds: a ping after 10 idle seconds and a 20 second
            // connect limit. A clean session means the broker keeps no session state between
            // connections.
            keepAliveInterval = 10
            isCleanSession = true
            isAutomaticReconnect = true
            connectionTimeout = 20
        }
        val connection = MqttConnection(
            mqttMessageHandler = this@StspMqttMessageHandler,
            persistence = dataPersistence,
            serverUrl = serverUrl,
            options = options,
            clientId = localMqttInfo.clientId,
            topicList =  localMqttInfo.topics.map { Pair(it, 0) },
        )
        Timber.tag(tag)
            .d("createMqttConnection url: $serverUrl,userName: $_username,password: ******,localMqttInfo: $localMqttInfo")
        connection.connect()
        // Stored only after connect() returns, so an exception leaves mqttClient null.
        mqttClient = connection
    }


    /**
     * Releases with default arguments, unlike the pause path in init, then drops the reference so
     * reconnect() has nothing to resume until createMqttConnection runs again.
     */
    private suspend fun disconnect() {
        Timber.tag(tag).d("MQTT断开连接")
        mqttClient?.release()
        mqttClient = null
        connectJob?.cancel()
        connectJob = null
    }


    /**
     * @param expect Current value
     * @param update New value
     *
     */
    override fun connect(expect: Boolean, update: Boolean) {
        // Writes only when the current value equals expect: with the state false, connect(false,
        // true) sets it true, while connect(true, false) leaves it false.
        connectedState.compareAndSet(expect, update)
    }

    override fun messageArrived(topic: String, message: MqttMessage) {
        // tryEmit never suspends. With no subscribers the pair is dropped, and when 10 pairs are
        // already buffered for a slow subscriber it returns false and this pair is lost.
        _messageFlow.tryEmit(Pair(topic, message))
    }
}
