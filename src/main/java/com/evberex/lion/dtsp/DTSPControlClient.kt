/*
 * Runs remote vehicle commands and keeps vehicle state fresh, tracking each command from send to
 * final result. publish queues a task and hands it to the sender. A successful send queues the
 * returned seq and schedules an ack timeout and a delayed poll of the control result. Replies from
 * MQTT and polled control results share one parser, and only a reply whose seq matches the head of
 * seqQueue advances the head task, which is reported on taskExecuteProgressFlow as CV00, CV11,
 * CV10, CV14 or an error code. A handler keyed by message id drives three timers: the periodic
 * state tick, the ack timeout and the immediate control-result poll. The state tick fetches only
 * while the app is in the foreground, the network is connected, TSP is enabled and the loop switch
 * is on.
 */
package com.evberex.lion.dtsp

import android.content.Context
import android.os.Message
import android.os.SystemClock
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.AndroidCallbackHandler
import com.evberex.lion.digital.core.AppForegroundWatcher
import com.evberex.lion.digital.core.DIGITAL_SDK_TSP_USER_ID
import com.evberex.lion.digital.core.NetworkStateWatcher
import com.evberex.lion.digital.core.callback.OnResultCallback
import com.evberex.lion.digital.core.data.model.CmdTaskConfig
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.digital.core.domain.ObserveTspInfo
import com.evberex.lion.digital.core.exception.ServiceApiException
import com.evberex.lion.digital.core.tsp.CmdTask
import com.evberex.lion.digital.core.tsp.TSPControlClient
import com.evberex.lion.digital.mqtt.MqttClientHandler
import com.evberex.lion.dtsp.domain.VehicleControlInteractor
import com.evberex.lion.dtsp.domain.VehicleDataFlowInteractor
import com.evberex.lion.dtsp.domain.VehicleDataInteractor
import com.evberex.lion.dtsp.domain.MqttLoginInteractor
import com.evberex.lion.dtsp.domain.RemoteControlInteractor
import com.evberex.lion.dtsp.domain.VehicleSignalInteractor
import com.evberex.lion.dtsp.mapper.DtspMessageMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import retrofit2.HttpException
import timber.log.Timber
import java.net.UnknownHostException
import java.util.LinkedList
import java.util.Queue
import kotlinx.serialization.json.buildJsonObject

/**
 * ackTimeoutSeconds and loopIntervalSeconds are whole seconds, multiplied by 1000L wherever they
 * become handler delays.
 */
class DTSPControlClient(
    private val androidContext: Context,
    private val scope: CoroutineScope,
    private val ackTimeoutSeconds: Int,
    private val loopIntervalSeconds: Int,
    private val mqttMessageHandler: MqttClientHandler,
    private val updateDTSPRealtime: VehicleSignalInteractor
) : KoinComponent, TSPControlClient {
    private val logTag by lazy { "DTSPControlClient" }
    override val mqttConnectState: StateFlow<Boolean> = mqttMessageHandler.mqttConnectState
    private val mqttArrivedMutable = MutableSharedFlow<Pair<String, String>>(
        replay = 0,
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val mqttMessageArrived: SharedFlow<Pair<String, String>> = mqttArrivedMutable.asSharedFlow()
    // (code, message, task)
    private val taskProgressMutable = MutableSharedFlow<Triple<String, String, CmdTask>>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Progress events are not replayed, so a collector sees only events emitted after it
     * subscribes. Up to 10 events are buffered for slow collectors, and the oldest is dropped past
     * that.
     */
    override val taskExecuteProgressFlow: SharedFlow<Triple<String, String, CmdTask>> =
        taskProgressMutable.asSharedFlow()
    
    private val mqttEventMutable = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val mqttEventMessageFlow: SharedFlow<String> = mqttEventMutable.asSharedFlow()

    /**
     * Starts false, so the state poll gate stays closed until startVehicleStateLoop sets it.
     */
    private val loopEnabled = MutableStateFlow<Boolean>(false)
    
    /**
     * Each value is a tick that makes the refresh combine re-check its gates and fetch if all
     * pass. Past 3 unconsumed ticks the oldest is dropped, which is harmless because only the
     * arrival of a tick matters.
     */
    private val realtimeChannel = Channel<Long>(
        capacity = 3,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    
    private val appForegroundWatcher by inject<AppForegroundWatcher>()
    private val networkStateWatcher by inject<NetworkStateWatcher>()
    
    //tsp参数的获取
    private val observeTspInfo by inject<ObserveTspInfo>()
    
    private val mqttLogin by inject<MqttLoginInteractor>()
    private val cmdTaskSender by inject<RemoteControlInteractor>()
    private val controlUseCase by inject<VehicleControlInteractor>()
    private val vehicleStateUseCase by inject<VehicleDataFlowInteractor>()
    
    /**
     * Polled control results are wrapped as JSON and emitted here so they take the same parse and
     * seq-matching path as MQTT replies.
     */
    internal val vehicleStateJsonFlow = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Holds seqs for sent tasks awaiting a reply. Its head pairs with the head of cmdTaskQueue, so
     * every path that drops one head must drop the other.
     */
    private val seqQueue: Queue<String> = LinkedList()
    /**
     * Holds tasks from publish until they finish, fail or time out. TheftRemind and OpenAirState
     * tasks leave on send, so they never get a seq.
     */
    private val cmdTaskQueue = LinkedList<CmdTask>()

    /**
     * Dispatches the three timer ids. Each delayed message is cancelled with removeMessages before
     * it is posted again, so at most one periodic tick stays pending.
     */
    private val callbackHandler = AndroidCallbackHandler { message: Message ->
        Timber.tag(logTag).d("androidCallbackHandler : ${message.what}")
        when (message.what) {
            CMD_READ_VEHICLE_STATE -> {
                realtimeChannel.trySend(SystemClock.elapsedRealtime())
            }

            // On timeout the head seq and the head task are dropped and the task is reported as
            // CV14. A refresh is then requested.
            CMD_CALC_CONTROL_STATE -> {
                seqQueue.poll()
                cmdTaskQueue.poll()?.let {
                    Timber.tag(logTag)
                        .i(taskProgressMutable.tryEmit(Triple("CV14", "", it)).toString())
                }
                //获取车况
                realtimeChannel.trySend(SystemClock.elapsedRealtime())
            }
            CMD_Read_VEHICLE_STATE_IMMEDIATELY -> {
                // Polls the control result for the pending seq without removing it. The answer
                // arrives on controlUseCase.flow, which reschedules this poll while a seq is still
                // pending.
                seqQueue.peek()?.let {
                    controlUseCase.invoke(it)
                }
            }
        }
    }

    private val mapper = DtspMessageMapper()

    /**
     * 指令任务的回复，是通过mqtt回复
     */
    init {
        // Only logs connection changes. Code elsewhere reads mqttConnectState.value directly.
        mqttConnectState.onEach { connected ->
            Timber.tag(logTag).d("dtsp mqtt connect state : $connected")
        }.launchIn(scope)

        //收集mqtt消息
        merge(
            mqttMessageHandler.messageFlow.transform {
                emit(it.second.toString())
            },
            vehicleStateJsonFlow
        ).transform {
            // parseMessage yields a Result. A decode failure is only logged, so one bad payload
            // does not stop this collector.
            emit(mapper.parseMessage(it))
        }.onEach { asyncResult ->
            asyncResult.onFailure {
                Timber.tag(logTag).e(it, "MqttMessage decode error")
            }.onSuccess { asyncResult ->
                Timber.tag(logTag).d("asyncResult.seq : ${asyncResult.seq}, seqQueue.peek() : ${seqQueue.peek()}")
                // Replies whose seq differs from the head seq are ignored. This covers late
                // replies for tasks that already timed out or finished.
                when (asyncResult) {
                    is DtspResult.Success -> {
                        val cmdTask = cmdTaskQueue.peek() ?: return@onEach
                        // A final success reports CV10, and cleanupTask(true) drops both heads and
                        // restarts the periodic refresh.
                        if (asyncResult.seq == seqQueue.peek()) {
                            taskProgressMutable.emit(Triple("CV10", "", cmdTask))
                            cleanupTask(true)
                        }
                    }

                    is DtspResult.FirstAsyncSuccess -> {
                        val cmdTask = cmdTaskQueue.peek() ?: return@onEach
                        // A SkylightControl task with state 2 finishes on its first reply. Every
                        // other task waits for a second result and reports CV11 meanwhile.
                        val isNoNeedSecondary =
                            cmdTask is CmdTask.SkylightControl && cmdTask.state == 2
                        if (asyncResult.seq == seqQueue.peek()) {
                            if (isNoNeedSecondary) {
                                taskProgressMutable.emit(Triple("CV10", "", cmdTask))
                                cleanupTask(true)
                            } else {
                                // Restarting CMD_CALC_CONTROL_STATE gives the second result a
                                // full ack timeout counted from the first reply.
                                callbackHandler.removeMessages(CMD_CALC_CONTROL_STATE)
                                callbackHandler.sendEmptyMessageDelayed(
                                    CMD_CALC_CONTROL_STATE,
                                    ackTimeoutSeconds * 1000L
                                )
                                taskProgressMutable.emit(Triple("CV11", "", cmdTask))
                            }
                        }
                    }

                    is DtspResult.Failure -> {
                        if (asyncResult.seq == seqQueue.peek()) {
                            // The task is polled here to build the event, so cleanupTask(false)
                            // drops only the seq. The errorCode reported comes from the parsed
                            // reply.
                            val cmdTask = cmdTaskQueue.poll()
                            if (cmdTask == null) {
                                cleanupTask(false)
                            } else {
                                taskProgressMutable.emit(
                                    Triple(
                                        asyncResult.errorCode,
                                        "",
                                        cmdTask
                                    )
                                )
                                cleanupTask(false)
                            }
                        }
                    }
                    else -> {

                    }
                }
            }
        }.launchIn(scope)


        // Each result carries a pair of the seq assigned by the send and the task that was sent.
        cmdTaskSender.flow.onEach { result ->
            result.onSuccess {
                when (val cmdTask = it.second) {
                    is CmdTask.TheftRemind, is CmdTask.OpenAirState -> {
                        // Done on sending: the task leaves the queue, or the next seq would pair with it.
                        cmdTaskQueue.remove(cmdTask)
                        taskProgressMutable.emit(Triple("CV10", "", cmdTask))
                    }

                    else -> {
                        // Appended after any seqs already pending, so it pairs with this task only
                        // if earlier tasks keep their order in both queues.
                        seqQueue.add(it.first)
                        taskProgressMutable.emit(Triple("CV00", "", cmdTask))
                        // This is the first poll of the control result: 5000 ms after sending
                        // while MQTT is connected, where the reply can also arrive by push, and
                        // 3000 ms otherwise.
                        val delay = if (mqttConnectState.value) 5000L else 3000L
                        callbackHandler.sendEmptyMessageDelayed(CMD_Read_VEHICLE_STATE_IMMEDIATELY, delay)
                        // The ack timeout, for example 30 seconds gives 30000 ms. If no final
                        // reply comes first, the handler reports the head task as CV14.
                        callbackHandler.sendEmptyMessageDelayed(CMD_CALC_CONTROL_STATE, ackTimeoutSeconds * 1000L)
                        // Periodic state reads pause while a command is pending. cleanupTask and
                        // the timeout path start them again.
                        callbackHandler.removeMessages(CMD_READ_VEHICLE_STATE)
                    }
                }
            }.onFailure {
                // Only send failures reach here, so no seq was queued and only the task is
                // removed: the last one published, as a newer publish cancels the send before it.
                // A ServiceApiException passes its own code through unchanged.
                // UnknownHostException maps to CV01, a timeout and HttpException to CV12, and anything
                // else to CV03.
                val cmdTask = cmdTaskQueue.pollLast()
                if (cmdTask != null) {
                    val errorMsg = it.message ?: ""
                    val errorCode = when (it) {
                        is ServiceApiException -> it.code
                        is UnknownHostException -> "CV01"
                        is TimeoutCancellationException -> "CV12"
                        is HttpException -> "CV12"
                        else -> "CV03"
                    }
                    taskProgressMutable.emit(Triple(errorCode, errorMsg, cmdTask))
                }
            }
        }.launchIn(scope)

        // A successful control result is re-emitted as a {"data": …} JSON string into
        // vehicleStateJsonFlow for the shared parser.
        controlUseCase.flow.onEach {
            it.onFailure {
                Timber.tag(logTag).e(it, "fetchDTSPVehicleControlResult failure")
            }
            it.onSuccess {
                Timber.tag(logTag).d("fetchDTSPVehicleControlResult success")
                vehicleStateJsonFlow.emit(
                    buildJsonObject { put("data", it) }.toString()
                )
            }
            // The next poll is chained whether this poll succeeded or failed: 3000 ms with MQTT
            // connected, 1500 ms without. It continues until cleanupTask removes the pending
            // message.
            val isTaskRunning = seqQueue.peek().orEmpty().isNotEmpty()
            if (isTaskRunning) {
                if (mqttConnectState.value) {
                    callbackHandler.sendEmptyMessageDelayed(CMD_Read_VEHICLE_STATE_IMMEDIATELY, 3000)
                } else {
                    callbackHandler.sendEmptyMessageDelayed(CMD_Read_VEHICLE_STATE_IMMEDIATELY, 1500)
                }
            }
        }.launchIn(scope)

        // digital sdk公用的datastore
        val userIdFlow: Flow<String> = androidContext.digitalSdkDataStore.data
            .catch { emit(emptyPreferences()) }
            .transform { emit(it[DIGITAL_SDK_TSP_USER_ID] ?: "") }

        // Login is attempted each time the user id or TSP flag changes, but only with a non-empty
        // id and TSP on. A failed preferences read yields an empty id, so no login happens.
        combine(userIdFlow, observeTspInfo.flow) { user, isTsp -> Pair(user, isTsp) }
            .onEach {
                if (it.first.isNotEmpty() && it.second) {
                    mqttLogin.invoke(System.currentTimeMillis())
                }
            }.launchIn(scope)

        // Login results are only logged on failure, and no retry is scheduled here.
        mqttLogin.flow.onEach {
            it.onFailure {
                Timber.tag(logTag).e(it, "fetchMqttInfo")
            }
        }.launchIn(scope)

        vehicleStateUseCase.flow.onEach {
            it.onSuccess {
                //获取到最新车况接着循环;
                callbackHandler.removeMessages(CMD_READ_VEHICLE_STATE)
                // Each fetch schedules the next tick, e.g. loopIntervalSeconds = 10 gives
                // 10000 ms. A failed fetch does too, so one failure does not stop the loop.
                callbackHandler.sendEmptyMessageDelayed(CMD_READ_VEHICLE_STATE, loopIntervalSeconds * 1000L)
                // The new state is passed on to the injected VehicleSignalInteractor, whose
                // results are logged below.
                updateDTSPRealtime.invoke(it)
            }
            // A failed fetch also schedules the next tick, one full interval later.
            it.exceptionOrNull()?.let {
                Timber.tag(logTag).e("fetchNTSPVehicleState : $it")
                callbackHandler.removeMessages(CMD_READ_VEHICLE_STATE)
                callbackHandler.sendEmptyMessageDelayed(CMD_READ_VEHICLE_STATE, loopIntervalSeconds * 1000L)
            }
        }.launchIn(scope)

        /*车况刷新条件*/
        combine(
            appForegroundWatcher.foregroundState,
            networkStateWatcher.connectionState,
            observeTspInfo.flow,
            loopEnabled,
            realtimeChannel.receiveAsFlow()
        ) { foreState, connState, tsp, loopSwitch, elapsedRealtime ->
            Timber.tag(logTag)
                .d("DTSP网络车况刷新条件:{foregroundState : $foreState,connectionState : $connState,tsp : $tsp,realtimeLoopSwitch : $loopSwitch,elapsedRealtime : $elapsedRealtime}")
            // combine emits nothing until every source has emitted once, so no fetch happens
            // before the first tick. After that, a change in any gate re-emits with the last tick,
            // so turning a gate back on fetches at once and restarts the chain. A false result
            // removes the pending tick, which stops the loop.
            foreState
                    && connState
                    && tsp
                    && loopSwitch
        }.onEach {
            if (it) {
                // The result arrives on vehicleStateUseCase.flow, which schedules the next tick.
                vehicleStateUseCase.invoke(SystemClock.elapsedRealtime())
            } else {
                callbackHandler.removeMessages(CMD_READ_VEHICLE_STATE)
            }
        }.launchIn(scope)

        updateDTSPRealtime.flow.onEach {
            Timber.tag(logTag).d("updateDTSPRealtime : $it")
        }.launchIn(scope)

        // Starts the TSP info observation, which feeds the login trigger and the refresh gate.
        observeTspInfo.invoke(1)
    }

    companion object {
        /**
         * Message ids for callbackHandler: the periodic state tick, the ack timeout and the
         * immediate control-result poll.
         */
        private const val CMD_READ_VEHICLE_STATE = 100
        private const val CMD_CALC_CONTROL_STATE = 200
        private const val CMD_Read_VEHICLE_STATE_IMMEDIATELY = 300
    }

    /**
     * Pass false when the caller has already polled cmdTaskQueue. Pending polls and the ack
     * timeout are cancelled, and a periodic refresh is scheduled one interval later. A task still
     * awaiting its reply gets a new ack timeout.
     */
    private fun cleanupTask(pollTask: Boolean) {
        if (pollTask) cmdTaskQueue.poll()
        // The seq head is always dropped, so both the success path and the failure path, which has
        // already polled its task, keep the two queues paired.
        seqQueue.poll()
        callbackHandler.removeMessages(CMD_Read_VEHICLE_STATE_IMMEDIATELY)
        callbackHandler.removeMessages(CMD_CALC_CONTROL_STATE)
        if (seqQueue.isNotEmpty()) callbackHandler.sendEmptyMessageDelayed(CMD_CALC_CONTROL_STATE, ackTimeoutSeconds * 1000L)
        callbackHandler.sendEmptyMessageDelayed(CMD_READ_VEHICLE_STATE, loopIntervalSeconds * 1000L)
    }

    override fun publish(cmdTask: CmdTask) {
        // The task must be queued before sending, because a send failure removes it with pollLast
        // and a send success looks it up in the queue.
        cmdTaskQueue.add(cmdTask)
        cmdTaskSender.invoke(cmdTask)
    }

    override fun refreshVehicleStateImmediately(callback: OnResultCallback<Boolean>) {
        scope.launch {
            // A separate interactor is resolved on every call and awaited directly, so this fetch
            // does not go through the refresh gate.
            val vehicleState = get<VehicleDataInteractor>()
            val result = vehicleState.invoke(System.currentTimeMillis())
            result.onSuccess {
                // A manual success restarts the periodic timer, so the next automatic fetch comes
                // one full interval after this one.
                callbackHandler.removeMessages(CMD_READ_VEHICLE_STATE)
                callbackHandler.sendEmptyMessageDelayed(
                    CMD_READ_VEHICLE_STATE,
                    loopIntervalSeconds * 1000L
                )
                updateDTSPRealtime.invoke(it)
                callback.onSuccess(true)
            }.onFailure {
                // Errors are mapped by buildErrorPair, whose codes differ from the send-failure
                // codes in the init block.
                val (errorCode, errorMsg) = buildErrorPair(it)
                callback.onFailure(errorCode, errorMsg, it)
            }
        }
    }

    override fun setControlConfig(config: CmdTaskConfig) {
    }

    override fun startVehicleStateLoop(delaySeconds: Int) {
        Timber.tag(logTag).d("startVehicleStateLoop(delay=$delaySeconds)")
        // The switch is set in a launched coroutine, so it may change slightly after the tick
        // below is posted. The StateFlow ignores a repeated true.
        scope.launch {
            loopEnabled.emit(true)
        }
        callbackHandler.removeMessages(CMD_READ_VEHICLE_STATE)
        // A delaySeconds of 2 gives 2000 ms. The tick still only fetches once loopEnabled
        // reaches true in the combine above.
        callbackHandler.sendEmptyMessageDelayed(CMD_READ_VEHICLE_STATE, delaySeconds * 1000L)
    }

    override fun stopVehicleStateLoop() {
        Timber.tag(logTag).d("stopVehicleStateLoop")
        scope.launch {
            loopEnabled.emit(false)
        }
        // Besides removing the pending tick, the false value closes the gate, so a tick posted
        // later removes itself without fetching.
        callbackHandler.removeMessages(CMD_READ_VEHICLE_STATE)
    }

    /**
     * Codes are built here for the refresh callback. For example, a ServiceApiException with code
     * E5 gives "CV_E5", and an HttpException with status 404 gives "404". A timeout gives CV02,
     * and any other error gives an empty code.
     */
    private fun buildErrorPair(throwable: Throwable): Pair<String, String> {
        val errorMsg = throwable.message ?: ""
        return when (throwable) {
            is ServiceApiException -> {
                val errorCode = "CV_${throwable.code}"
                errorCode to errorMsg
            }

            is UnknownHostException -> {
                "CV01" to errorMsg
            }

            is TimeoutCancellationException -> {
                "CV02" to errorMsg
            }

            is HttpException -> {
                val errorCode = throwable.code().toString()
                errorCode to errorMsg
            }

            else -> {
                "" to (throwable.message ?: "")
            }
        }
    }
}
