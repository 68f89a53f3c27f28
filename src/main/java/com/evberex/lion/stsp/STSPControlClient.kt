/*
 * Sends remote-control command tasks to the vehicle and turns their results into progress codes,
 * and also runs a periodic vehicle-status poll. A published task goes through
 * RemoteControlInteractor, and its sendId is queued in seqQueue. Results for the queue head come
 * either pushed on the MQTT remote-control topic or from a re-query, and each outcome is emitted
 * on taskExecuteProgressFlow before cmdTaskState is reset. androidCallbackHandler messages 100,
 * 200 and 300 drive the poll ticks, the command timeout and the re-query. The poll only runs while
 * the app is in the foreground, the network is up, TSP is active and the loop switch is on. MQTT
 * login fetch and status upload start once a VIN or user credentials are stored and TSP is active.
 */
package com.evberex.lion.stsp

import android.content.Context
import android.os.SystemClock
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.AndroidCallbackHandler
import com.evberex.lion.digital.core.AppForegroundWatcher
import com.evberex.lion.digital.core.NetworkStateWatcher
import com.evberex.lion.digital.core.callback.OnResultCallback
import com.evberex.lion.digital.core.data.model.CmdTaskConfig
import com.evberex.lion.digital.core.domain.ObserveTspInfo
import com.evberex.lion.digital.core.exception.ServiceApiException
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.digital.core.tsp.CmdTask
import com.evberex.lion.digital.core.tsp.TSPControlClient
import com.evberex.lion.digital.mqtt.MqttClientHandler
import com.evberex.lion.stsp.data.datastore.StspConfigStore
import com.evberex.lion.stsp.data.model.StspDataModel
import com.evberex.lion.stsp.data.repository.DownlinkTopics
import com.evberex.lion.stsp.domain.FetchMqttLoginInteractor
import com.evberex.lion.stsp.domain.LocalStore
import com.evberex.lion.stsp.domain.RemoteControlInteractor
import com.evberex.lion.stsp.domain.StatusProvider
import com.evberex.lion.stsp.domain.UniversalVehicleStatusInteractor
import com.evberex.lion.stsp.domain.VehicleControlInteractor
import com.evberex.lion.stsp.domain.VehicleStatusInteractor
import com.evberex.lion.stsp.mapper.RemoteControlMapper
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import retrofit2.HttpException
import timber.log.Timber
import java.io.IOException
import java.net.UnknownHostException
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.TimeoutCancellationException

class STSPControlClient(
    private val androidContext: Context,
    private val scope: CoroutineScope,
    private val taskTimeoutSeconds: Int,
    private val maxRetries: Int,
    private val mqttMessageHandler: MqttClientHandler,
    private val mqttHwMessageHandler: MqttClientHandler,
    private val updateSTSPRealtime: LocalStore
) : TSPControlClient, KoinComponent {

    internal val logTag: String by lazy { "STSPControlClient" }
    /**
     * Delay between realtime ticks (message 100); the combine at the start of init sets it to 20 s
     * while TSP MQTT is connected and 10 s otherwise, and this value applies until then.
     */
    private var loopIntervalMs = 10_000L
    private var fallbackDelayMs = 3_000L

    // 100: realtime loop tick, 200: command response timeout, 300: re-query the pending command
    internal val androidCallbackHandler: AndroidCallbackHandler = AndroidCallbackHandler {
        Timber.tag(logTag).d("androidCallbackHandler : ${it.what}")
        when (it.what) {
            100 -> {
                // trySend on a channel with capacity 3 and DROP_OLDEST never blocks the handler
                // thread, and each new timestamp makes the gating combine in init re-run.
                realtimeChannel.trySend(SystemClock.elapsedRealtime())
            }

            200 -> {
                // Clearing the queue first means a late result for the timed-out sendId no longer
                // matches seqQueue.peek() and is ignored by the send-status handler.
                seqQueue.clear()
                scope.launch {
                    // Reports CV14 for the pending task, then resets it.
                    CommandSenderCoroutine(this@STSPControlClient)()
                }
            }

            300 -> {
                // peek rather than poll keeps the sendId at the head, so the re-queried result can
                // still match it; the answer arrives through FetchResultFlow on
                // vehicleControlInteractor.flow.
                seqQueue.peek()?.let { seq -> vehicleControlInteractor(seq) }
            }
        }
    }

    /**
     * This is the TSP handler's state only; the re-query delay after a send reads it.
     */
    override val mqttConnectState = mqttMessageHandler.mqttConnectState

    private val cmdEventFlowMutable = MutableSharedFlow<Pair<String, String>>(
        extraBufferCapacity = 3,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val mqttMessageArrived = cmdEventFlowMutable.asSharedFlow()

    /**
     * The task currently in flight: publish sets it, and every terminal outcome resets it to
     * Nothing after reporting it as the third element of a progress triple.
     */
    internal val cmdTaskState = MutableStateFlow<CmdTask>(CmdTask.Nothing)
    private val cmdTaskStateFlow = cmdTaskState.asStateFlow()
    /**
     * With no replay and no buffer, emit suspends until every current subscriber has taken the
     * value, and a value emitted with no subscriber is lost.
     */
    internal val taskProgressMutable = MutableSharedFlow<Triple<String, String, CmdTask>>(0, 0)
    override val taskExecuteProgressFlow = taskProgressMutable.asSharedFlow()
    private val mqttEventMutable = MutableSharedFlow<String>(
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val mqttEventMessageFlow = mqttEventMutable.asSharedFlow()

    /**
     * FIFO of accepted sendIds whose head is the command awaiting a result; a concurrent queue
     * because the handler callback and scope coroutines both touch it.
     */
    internal val seqQueue: Queue<String> by lazy { ConcurrentLinkedQueue<String>() }
    internal val responseMapper: RemoteControlMapper by lazy { RemoteControlMapper() }

    private val appForegroundWatcher: AppForegroundWatcher by inject()
    private val networkStateWatcher: NetworkStateWatcher by inject()
    private val realtimeChannel = Channel<Long>(3, BufferOverflow.DROP_OLDEST)
    private val observeTspInfo: ObserveTspInfo by inject()
    private val fetchMqttLogin: FetchMqttLoginInteractor by inject()

    private val cmdTaskSender: RemoteControlInteractor by inject()
    private val vehicleControlInteractor: VehicleControlInteractor by inject()
    private val statusProvider: StatusProvider by inject()
    /**
     * Switch set by startVehicleStateLoop and stopVehicleStateLoop; one of the four conditions
     * that gate the realtime poll.
     */
    private val loopSwitchState = MutableStateFlow(false)
    /**
     * Polled command results reach here and are merged with the MQTT results through
     * ResponseSendIdCollector.
     */
    internal val vehicleStateEvents = MutableSharedFlow<Any>(
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val vehicleStateWatcher: UniversalVehicleStatusInteractor by inject()

    /**
     * Each emission of the MQTT login flow is only logged; collecting it is what keeps the flow
     * consumed.
     */
    private val mqttLoginCollector: FlowCollector<Any?> by lazy {
        FlowCollector<Any?> {
            Timber.tag(logTag).d("-tsp-> fetchUserInfoAndMqttInfo")
        }
    }

    private val statusProviderCollector: FlowCollector<Any?> by lazy {
        FlowCollector<Any?> {
            Timber.tag(logTag).d("-tsp-> 启动上传状态")
        }
    }

    init {
        combine(
            mqttMessageHandler.mqttConnectState,
            mqttHwMessageHandler.mqttConnectState
        ) { mqttTspState, mqttHwState ->
            loopIntervalMs = if (mqttTspState) {
                20_000L
            } else {
                10_000L
            }
            fallbackDelayMs = if (mqttTspState) {
                8_000L
            } else {
                3_000L
            }

            Timber.tag(logTag)
                .d("mqttConnectState mqttTsp: $mqttTspState,mqtthw: $mqttHwState")
        }.launchIn(scope)

        // Results pushed on the vehicle's remote-control topic, and polled ones, for the head sendId
        val mqttMessage = mqttMessageHandler.messageFlow.filter { it.first == DownlinkTopics.INSTANCE.remoteControlTopic }
        val cvCommandResultFlow = MqttPayloadFlowWrapper(mqttMessage)
        val mqttResultFlow = SendIdFilterCollector(cvCommandResultFlow, this)
        val messageMergedFlow =
            merge(mqttResultFlow, ResponseSendIdCollector(vehicleStateEvents, this))
        val sendStatusFlow = SendCommandFlow(messageMergedFlow.filterIsInstance<StspDataModel>(), this)
        val handledSendStatusFlow = sendStatusFlow.onEach {
            // Any status item cancels the pending timeout, before its sendId is compared with the
            // queue head.
            androidCallbackHandler.removeMessages(200)
            val exception = it.exceptionOrNull()
            if (exception == null) {
                val asyncResult = it.getOrThrow()
                Timber.tag(logTag)
                    .d("asyncResult.seq : ${asyncResult.sendId}, seqQueue.peek() : ${seqQueue.peek()} asyncResult:$asyncResult")
                when (asyncResult) {
                    is SendStatus.Success -> {
                        // Only an outcome for the head sendId counts; one for another sendId
                        // leaves the queue and task untouched.
                        if (asyncResult.sendId == seqQueue.peek()) {
                            taskProgressMutable.emit(
                                Triple(
                                    "CV10", "", cmdTaskState.value
                                )
                            )
                            cmdTaskState.emit(
                                CmdTask.Nothing
                            )

                            // Removing the head and rescheduling tick 100 resumes the realtime
                            // loop that was paused when the command was accepted.
                            seqQueue.poll()
                            androidCallbackHandler.sendEmptyMessageDelayed(100, loopIntervalMs)
                        }
                    }
                    is SendStatus.Failure -> {
                        if (asyncResult.sendId == seqQueue.peek()) {
                            taskProgressMutable.emit(
                                Triple(
                                    asyncResult.errorCode, asyncResult.errorMessage.toString(), cmdTaskState.value
                                )
                            )
                            cmdTaskState.emit(
                                CmdTask.Nothing
                            )

                            seqQueue.poll()
                            androidCallbackHandler.sendEmptyMessageDelayed(100, loopIntervalMs)
                        }
                    }
                    else -> {}
                }
            } else {
                // A decode failure cannot be tied to a sendId, so it reports CV15 and drops the
                // current head.
                Timber.tag(logTag).e(exception, "MqttMessage decode error")
                taskProgressMutable.emit(
                    Triple(
                        "CV15", "", cmdTaskState.value
                    )
                )
                cmdTaskState.emit(
                    CmdTask.Nothing
                )

                seqQueue.poll()
                androidCallbackHandler.sendEmptyMessageDelayed(100, loopIntervalMs)
            }

        }

        handledSendStatusFlow.launchIn(scope)
        // Vehicle info pushes carry realtime status in a JSON "body" field that is stored
        // directly.
        val vehicleInfoMessages = mqttMessageHandler.messageFlow.filter { it.first == DownlinkTopics.INSTANCE.vehicleInfoTopic }
        vehicleInfoMessages.onEach {
            val bytes = it.second.payload
            val json = String(bytes, Charsets.UTF_8)
            // optString returns "" when "body" is absent. Malformed JSON is logged and the message
            // is skipped.
            val body = try {
                JSONObject(json).optString("body")
            } catch (e: JSONException) {
                Timber.tag(logTag).e(e, "vehicle info decode error")
                return@onEach
            }
            updateSTSPRealtime(body)
        }.launchIn(scope)
        cmdTaskSender.flow.onEach { result ->
            result.onSuccess {
                val sequenceNo = it.first
                // The sendId is queued before the timers are set, so the 300 and 200 handlers find
                // it at the head.
                seqQueue.add(sequenceNo)
                taskProgressMutable.emit(Triple("CV00", "", cmdTaskState.value))
                if (mqttConnectState.value) {
                    // Re-query after 8 s when TSP MQTT is connected and a push is likely,
                    // otherwise after 3 s.
                    androidCallbackHandler.sendEmptyMessageDelayed(300, 8000)
                } else {
                    androidCallbackHandler.sendEmptyMessageDelayed(300, 3000)
                }
                // The timeout is taskTimeoutSeconds in milliseconds, e.g. 30 becomes 30000. The
                // multiplication is done in Long, so large values cannot overflow Int.
                androidCallbackHandler.sendEmptyMessageDelayed(
                    200,
                    taskTimeoutSeconds * 1000L
                )
                // The realtime poll pauses while a command is pending; a terminal outcome restarts
                // it.
                androidCallbackHandler.removeMessages(100)
            }.onFailure {
                Timber.tag(logTag).d("publishSTSPCmdTask exception:$it")
                // A rejected send is mapped by error type: the server's own code for
                // ServiceApiException, CV01 for an unknown host, CV12 for a timeout or HTTP error,
                // and CV03 for anything else; seqQueue is not touched because nothing was queued.
                when (it) {
                    is ServiceApiException -> {
                        taskProgressMutable.emit(
                            Triple(
                                it.code,
                                it.message ?: "",
                                cmdTaskState.value
                            )
                        )
                    }
                    is UnknownHostException -> {
                        taskProgressMutable.emit(
                            Triple(
                                "CV01",
                                "",
                                cmdTaskState.value
                            )
                        )
                    }
                    is TimeoutCancellationException -> {
                        taskProgressMutable.emit(
                            Triple(
                                "CV12",
                                "",
                                cmdTaskState.value
                            )
                        )
                    }
                    is HttpException -> {
                        taskProgressMutable.emit(
                            Triple(
                                "CV12",
                                "",
                                cmdTaskState.value
                            )
                        )
                    }
                    else -> {
                        taskProgressMutable.emit(
                            Triple(
                                "CV03",
                                "",
                                cmdTaskState.value
                            )
                        )
                    }
                }
                cmdTaskState.emit(CmdTask.Nothing)
            }
        }.launchIn(scope)
        // Consumes the re-query results that message 300 triggers.
        FetchResultFlow(vehicleControlInteractor.flow, this).launchIn(scope)

        // An IOException reading the store becomes empty preferences so the flow keeps running;
        // any other error is rethrown and ends this collector.
        val vinFlow = VinFlow(androidContext.digitalSdkDataStore.data.catch {
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                throw it
            }
        })

        // There is no distinctUntilChanged here, so each emission of either source with a
        // non-empty VIN and TSP active starts another login fetch.
        combine(vinFlow, observeTspInfo.flow) { vin, isTsp -> vin to isTsp }.onEach {
            if (it.first.isNotEmpty() && it.second) {
                fetchMqttLogin(System.currentTimeMillis())
            }
        }.launchIn(scope)

        val credentialsFlow = UserCredentialsFlow(androidContext.digitalSdkDataStore.data.catch {
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                throw it
            }
        })

        combine(
            credentialsFlow, observeTspInfo.flow
        ) { credentials, isTsp -> credentials to isTsp }.distinctUntilChanged().onEach {
            Timber.tag(logTag)
                .d("-tsp-> isStsp:${it.second}, userId:${it.first.first},token:${if (it.first.second.isEmpty()) "" else "***"}")
            // All three must hold: a non-empty userId, a non-empty token and TSP active.
            if (it.first.first.isNotEmpty() && it.first.second.isNotEmpty() && it.second) {
                statusProvider(it.first)
            }
        }.launchIn(scope)

        scope.launch {
            fetchMqttLogin.flow.collect(mqttLoginCollector)
        }

        scope.launch {
            statusProvider.flow.collect(statusProviderCollector)
        }

        vehicleStateWatcher.flow.onEach { result ->
            result.onSuccess {
                // Success and failure both schedule the next tick, so a failed fetch does not stop
                // the loop.
                androidCallbackHandler.removeMessages(100)
                androidCallbackHandler.sendEmptyMessageDelayed(100, loopIntervalMs)
                updateSTSPRealtime(it)
            }
            result.onFailure {
                Timber.tag(logTag).e("fetchNTSPVehicleState : $it")
                androidCallbackHandler.removeMessages(100)
                androidCallbackHandler.sendEmptyMessageDelayed(100, loopIntervalMs)
            }
        }.launchIn(scope)

        // combine emits only after every source has emitted once, so no poll happens before the
        // first tick. After that, each tick carries a new timestamp and re-runs the check. If any
        // condition turns false, the pending tick is removed and the loop halts. When it turns
        // true again, combine re-emits with the last timestamp and a poll runs at once.
        combine(
            appForegroundWatcher.foregroundState,
            networkStateWatcher.connectionState,
            observeTspInfo.flow,
            loopSwitchState,
            realtimeChannel.receiveAsFlow()
        ) { foregroundState, connectionState, tsp, realtimeLoopSwitch, elapsedRealtime ->
            Timber.tag(logTag).d("""
                foregroundState : $foregroundState,
                connectionState : $connectionState,
                tsp : $tsp,
                realtimeLoopSwitch : $realtimeLoopSwitch
                elapsedRealtime : $elapsedRealtime
            """.trimIndent())
            foregroundState && connectionState && tsp && realtimeLoopSwitch
        }.onEach {
            if (it) {
                // The poll result arrives on vehicleStateWatcher.flow, which schedules the next
                // tick.
                vehicleStateWatcher(SystemClock.elapsedRealtime())
            } else {
                androidCallbackHandler.removeMessages(100)
            }
        }.launchIn(scope)

        updateSTSPRealtime.flow.onEach {
            Timber.tag(logTag).d("updateSTSPRealtime : $it")
        }.launchIn(scope)

        observeTspInfo(2)
    }

    override fun startVehicleStateLoop(delaySeconds: Int) {
        Timber.tag(logTag).d("startVehicleStateLoop(delay=$delaySeconds)")

        // The switch is set asynchronously, while the first tick is only scheduled loopIntervalMs
        // later; delaySeconds is only logged.
        scope.launch {
            loopSwitchState.emit(true)
        }

        // The first tick fires loopIntervalMs after this call, e.g. 20 s while TSP MQTT is
        // connected.
        androidCallbackHandler.removeMessages(100)
        androidCallbackHandler.sendEmptyMessageDelayed(100, loopIntervalMs)
    }

    override fun stopVehicleStateLoop() {
        Timber.tag(logTag).d("stopVehicleStateLoop")

        scope.launch {
            loopSwitchState.emit(false)
        }

        // Removing the tick stops the loop even before the gate sees the switch turn false.
        androidCallbackHandler.removeMessages(100)
    }

    /**
     * One-off status fetch outside the loop; the callback runs from a scope coroutine.
     */
    override fun refreshVehicleStateImmediately(callback: OnResultCallback<Boolean>) {
        scope.launch {
            val interactor = get<VehicleStatusInteractor>()
            val state = interactor(System.currentTimeMillis())
            state.onSuccess {
                // Success restarts the tick timer, so the next loop poll comes a full interval
                // after this fetch.
                androidCallbackHandler.removeMessages(100)
                androidCallbackHandler.sendEmptyMessageDelayed(100, loopIntervalMs)
                updateSTSPRealtime(it)
                callback.onSuccess(true)
            }
            state.onFailure {
                // Failures use buildErrorPair, whose codes differ from the progress codes used for
                // command sends.
                val errorPair = buildErrorPair(it)
                callback.onFailure(
                    errorPair.first, errorPair.second, it
                )
            }
        }
    }

    override fun publish(cmdTask: CmdTask) {
        // The task is stored before sending so that the CV00 progress carries it; a second publish
        // before the first finishes replaces it.
        cmdTaskState.value = cmdTask
        cmdTaskSender(cmdTask)
    }

    override fun setControlConfig(config: CmdTaskConfig) {
        // Only pcode is kept, in the process-wide StspConfigStore.
        StspConfigStore.pcode = config.pcode
    }

    /**
     * Maps a status-fetch failure to a code and a message, with the message defaulting to an empty
     * string. A ServiceApiException with code 42 becomes "CV_42", an unknown host gives "CV01" and
     * a timeout gives "CV02". An HttpException with status 404 becomes "404", and any other error
     * gives an empty code.
     */
    private fun buildErrorPair(throwable: Throwable): Pair<String, String> {
        return when (throwable) {
            is ServiceApiException -> "CV_${throwable.code}" to (throwable.message ?: "")
            is UnknownHostException -> "CV01" to (throwable.message ?: "")
            is TimeoutCancellationException -> "CV02" to (throwable.message ?: "")
            is HttpException -> throwable.code().toString() to (throwable.message
                ?: "")
            else -> "" to (throwable.message ?: "")
        }
    }

    companion object
}
