/*
 * Sends vehicle-control commands and polls vehicle state against a remote service, using both MQTT
 * and request/response calls. publish appends a task to cmdQueue and starts sending it. A
 * successful send queues the returned seq in seqQueue, and results that arrive by MQTT or by
 * polling then advance both queues together. Each stage is reported on taskExecuteProgressFlow as
 * a code paired with its task. A message handler runs three timers by message code: 100 refreshes
 * vehicle state, 200 times out the head task, and 300 polls the head task's result.
 */
package com.evberex.lion.ntsp

import android.content.Context
import android.os.SystemClock
import com.evberex.lion.digital.core.AndroidCallbackHandler
import com.evberex.lion.digital.core.AppForegroundWatcher
import com.evberex.lion.digital.core.NetworkStateWatcher
import com.evberex.lion.digital.core.callback.OnResultCallback
import com.evberex.lion.digital.core.data.model.CmdTaskConfig
import com.evberex.lion.digital.core.domain.ObserveTspInfo
import com.evberex.lion.digital.core.exception.ServiceApiException
import com.evberex.lion.digital.core.tsp.CmdTask
import com.evberex.lion.digital.core.tsp.TSPControlClient
import com.evberex.lion.digital.mqtt.MqttClientHandler
import com.evberex.lion.ntsp.domain.PublishCmdTaskInteractor
import com.evberex.lion.ntsp.domain.SessionFlowInteractor
import com.evberex.lion.ntsp.domain.SignalUploadInteractor
import com.evberex.lion.ntsp.domain.VehicleControlInteractor
import com.evberex.lion.ntsp.domain.VehicleSignalUpsertInteractor
import com.evberex.lion.ntsp.domain.VehicleStatusInteractor
import com.evberex.lion.ntsp.domain.VinSyncInteractor
import com.evberex.lion.ntsp.mapper.MqttMessageMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.serialization.json.JsonElement
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException
import timber.log.Timber
import java.net.UnknownHostException
import java.util.LinkedList
import java.util.Queue

class NTSPControlClient (
    private val androidContext: Context,
    private val scope: CoroutineScope,
    /** 网程序下发车控任务后,等待车端返回结果的超时时间 */
    private val taskTimeoutSeconds: Int,
    /** 车辆状态上报的轮询间隔 */
    private val loopIntervalSeconds: Int,
    private val mqttMessageHandler: MqttClientHandler,
    private val updateNTSPRealtime: SignalUploadInteractor
) : KoinComponent, TSPControlClient {
    private val logTag = NTSPControlClient::class.java.simpleName
    /**
     * Connection state comes straight from the MQTT handler. The poll delays below read its
     * current value, so that polling is slower while MQTT is connected.
     */
    private val mqttConnectStateFlow: StateFlow<Boolean> = mqttMessageHandler.mqttConnectState
    /**
     * Every incoming MQTT message is re-emitted here as a topic and payload string. When 100
     * messages are waiting, the oldest is dropped rather than suspending the collector.
     */
    private val mqttMessageMutableFlow = MutableSharedFlow<Pair<String, String>>(
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val mqttMessageArrivedFlow: SharedFlow<Pair<String, String>> =
        mqttMessageMutableFlow.asSharedFlow()
    /**
     * Progress is emitted as a code, a message and a task. Codes seen here: CV00 when the task is
     * accepted, CV11 on the first async ack, CV10 on success, CV14 on timeout, and other codes on
     * failure. With no replay, anything emitted while nobody is collecting is lost.
     */
    private val cmdResultMutableFlow = MutableSharedFlow<Triple<String, String, CmdTask>>(
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val taskExecuteProgressFlow = cmdResultMutableFlow.asSharedFlow()
    private val mqttEventMutableFlow = MutableSharedFlow<String>(
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    override val mqttEventMessageFlow = mqttEventMutableFlow.asSharedFlow()
    override val mqttConnectState: StateFlow<Boolean>
        get() = mqttConnectStateFlow
    override val mqttMessageArrived: SharedFlow<Pair<String, String>>
        get() = mqttMessageArrivedFlow
    private val foregroundWatcher by inject<AppForegroundWatcher>()
    private val networkStateWatcher by inject<NetworkStateWatcher>()
    private val realtimeLoopSwitch = MutableStateFlow(false)
    /**
     * Holds up to 3 refresh timestamps and drops the oldest, so trySend never fails because the
     * buffer is full. Each timestamp differs from the last, so every send makes the combine below
     * emit again.
     */
    private val refreshChannel = Channel<Long>(
        3, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )


    private val observeTspInfo by inject<ObserveTspInfo>()
    private val sessionFlowInteractor by inject<SessionFlowInteractor>()
    private val taskExecutor by inject<PublishCmdTaskInteractor>()
    private val responseSource by inject<VehicleControlInteractor>()
    private val vehicleSignalUpsert by inject<VehicleSignalUpsertInteractor>()
    /**
     * Results fetched by polling are pushed here, so they are decoded and handled on the same path
     * as MQTT results.
     */
    private val controlResultFlow = MutableSharedFlow<String>(
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Holds the seqs of sent tasks, oldest first. The head is the only seq that results are
     * matched against.
     */
    private val seqQueue: Queue<String> by lazy { LinkedList<String>() }
    /**
     * Tasks in publish order. Under normal flow the head task matches the head seq in seqQueue, so
     * each poll on one queue is paired with a poll on the other.
     */
    private val cmdQueue: LinkedList<CmdTask> by lazy { LinkedList<CmdTask>() }
    private val vehicleStateSource by inject<VehicleStatusInteractor>()
    private val mapper by lazy { MqttMessageMapper() }

    private val handler = AndroidCallbackHandler { msg ->
        Timber.tag(logTag).d("androidCallbackHandler : ${msg.what}")
        when (msg.what) {
            // 触发车况刷新
            100 -> {
                refreshChannel.trySend(SystemClock.elapsedRealtime())
            }

            // 车控任务超时
            200 -> {
                // On timeout the head seq is dropped and the head task is reported as CV14. A state
                // refresh follows.
                seqQueue.poll()
                // If cmdQueue is empty, no CV14 is emitted, but the seq was still dropped above.
                cmdQueue.poll()?.let { task ->
                    val cmdResult = Triple("CV14", "", task)
                    val rst = cmdResultMutableFlow.tryEmit(cmdResult)
                    Timber.tag(logTag).i("$rst")
                }
                refreshChannel.trySend(SystemClock.elapsedRealtime())
            }

            // 查询当前任务的车控结果
            300 -> {
                // The poll goes only to the oldest pending seq. The response arrives on
                // responseSource.flow, which schedules the next 300.
                seqQueue.peek()?.let { responseSource(it) }
            }
        }

    }

    init {

        mqttMessageHandler.mqttConnectState.onEach { connected ->
            Timber.tag(logTag).d("ntsp mqtt connect state : $connected")
        }.launchIn(scope)
        mqttMessageHandler.messageFlow.onEach { pair ->
            mqttMessageMutableFlow.emit(Pair(pair.first, pair.second.toString()))
        }.launchIn(scope)
        // Only messages from the message-center topic carry control results and vehicle events.
        // All other topics reach subscribers only through mqttMessageArrived.
        mqttMessageHandler.messageFlow.filter { pair->
            pair.first.contains("/account/msgCenter/msg")
        }.map {
            it.second.toString()
        }.let {
            merge(it, controlResultFlow).map {msg->
                mapper.toResponse(msg)
            }
        }.onEach { asyncResult ->
            val ntspMessage = asyncResult.getOrElse { reason ->
                Timber.tag(logTag).e(reason, "MqttMessage decode error")
                return@onEach
            }
            Timber.tag(logTag).d("asyncResult.seq : ${ntspMessage.seq}, seqQueue.peek() : ${seqQueue.peek()}")
            // The first async ack is not a final result. It emits CV11 and restarts the 200
            // timeout from now, but leaves both queues in place. For example, with
            // taskTimeoutSeconds = 30, the task then has 30000 ms more.
            if (ntspMessage is NtspEvent.FirstAsyncSuccess &&
                ntspMessage.seq == seqQueue.peek()) {
                cmdQueue.peek()?.let { task ->
                    cmdResultMutableFlow.emit(Triple("CV11", "", task))
                    handler.removeMessages(200)
                    handler.sendEmptyMessageDelayed(200, taskTimeoutSeconds * 1000L)
                }?: run {
                    handler.removeMessages(200)
                    handler.sendEmptyMessageDelayed(200, taskTimeoutSeconds * 1000L)
                }
                return@onEach
            }
            // Success and Failure count only when their seq equals the head seq. A late or
            // out-of-order result falls through to the final else and is ignored.
            if (ntspMessage is NtspEvent.Success &&
                ntspMessage.seq == seqQueue.peek()) {
                cmdQueue.poll()?.let { task ->
                    cmdResultMutableFlow.emit(Triple("CV10", "", task))
                }
                seqQueue.poll()
            }else if (ntspMessage is NtspEvent.Failure &&
                ntspMessage.seq == seqQueue.peek()){
                cmdQueue.poll()?.let { task ->
                    cmdResultMutableFlow.emit(Triple(ntspMessage.errorCode, ntspMessage.errorMsg, task))
                }
                seqQueue.poll()
            }else if (ntspMessage is NtspEvent.Event){
                vehicleSignalUpsert(Pair(ntspMessage.vin, ntspMessage.msg))
                return@onEach
            }else{
                return@onEach
            }

            // Reached only after a final result. Polling and the timeout stop, and the state loop
            // resumes after one loop interval. A task still awaiting its result gets a new timeout.
            handler.removeMessages(300)
            // 收到结果后清除任务超时
            handler.removeMessages(200)
            // The timeout for the next pending task starts only now, when it becomes the head.
            if (seqQueue.isNotEmpty()) handler.sendEmptyMessageDelayed(200, taskTimeoutSeconds * 1000L)
            // For example, with loopIntervalSeconds = 10, the next state refresh is due 10000 ms
            // after the result.
            handler.sendEmptyMessageDelayed(100, loopIntervalSeconds * 1000L)

        }.launchIn(scope)


        responseSource.flow.onEach { data ->
            data.onSuccess { message ->
                Timber.tag(logTag).d("fetchNTSPVehicleControlResult success")
                // An empty response body is not passed to the decoder.
                if (message.isNotEmpty()) {
                    controlResultFlow.emit(message)
                }
                // Polling goes on, whether the fetch succeeds or fails, for as long as a seq is
                // pending: every 3000 ms with MQTT connected, every 1500 ms without it. The loop
                // stops when seqQueue empties or when a final result removes message 300.
                if (!seqQueue.peek().isNullOrEmpty()) {
                    if (mqttConnectStateFlow.value) {
                        handler.sendEmptyMessageDelayed(300, 3000)
                    } else {
                        handler.sendEmptyMessageDelayed(300, 1500)
                    }
                }
            }.onFailure {throwable ->
                Timber.tag(logTag).e(throwable, "fetchNTSPVehicleControlResult failure")
                if (!seqQueue.peek().isNullOrEmpty()) {
                    if (mqttConnectStateFlow.value) {
                        handler.sendEmptyMessageDelayed(300, 3000)
                    } else {
                        handler.sendEmptyMessageDelayed(300, 1500)
                    }
                }
            }

        }.launchIn(scope)

        // Each completed send comes back here. A success holds the server seq and the task that
        // was sent.
        taskExecutor.flow.onEach { result ->
            if (result.isSuccess) {
                // isSuccess has already been checked, so the early return only satisfies the
                // types.
                val pair = result.getOrElse { return@onEach }
                // The seq is added to the back of the queue, matching where publish appended the
                // task.
                seqQueue.add(pair.first)
                cmdResultMutableFlow.emit(Triple("CV00", "", pair.second))
                // The first poll waits longer than the later ones: 5000 ms with MQTT connected,
                // 3000 ms without it.
                if (mqttConnectStateFlow.value) {
                    handler.sendEmptyMessageDelayed(300, 5000)
                } else {
                    handler.sendEmptyMessageDelayed(300, 3000)
                }
                handler.sendEmptyMessageDelayed(200, taskTimeoutSeconds * 1000L)
                // The pending state refresh is cancelled while a task is in flight. Message 100
                // is sent again once a result arrives.
                handler.removeMessages(100)
            } else {
                // Any publish failure reports the task being sent with a code and drops it: the last
                // one published, as a newer publish cancels the send before it. No seq was queued
                // for it.
                result.exceptionOrNull()?.let { throwable ->
                    when (throwable) {
                        is ServiceApiException -> {
                            // ServiceApiException passes its own code through unchanged. The other
                            // branches map to fixed codes: CV01 for an unknown host, CV12 for a
                            // timeout or HTTP error, and CV03 for anything else.
                            cmdQueue.pollLast()?.let {
                                cmdResultMutableFlow.emit(
                                    Triple(
                                        throwable.code,
                                        throwable.message ?: "",
                                        it
                                    )
                                )
                            }
                        }

                        is UnknownHostException -> {
                            cmdQueue.pollLast()?.let {
                                cmdResultMutableFlow.emit(
                                    Triple(
                                        "CV01",
                                        throwable.message ?: "",
                                        it
                                    )
                                )
                            }
                        }

                        is TimeoutCancellationException -> {
                            cmdQueue.pollLast()?.let {
                                cmdResultMutableFlow.emit(
                                    Triple(
                                        "CV12",
                                        throwable.message ?: "",
                                        it
                                    )
                                )
                            }
                        }

                        is HttpException -> {
                            cmdQueue.pollLast()?.let {
                                cmdResultMutableFlow.emit(
                                    Triple(
                                        "CV12",
                                        throwable.message ?: "",
                                        it
                                    )
                                )
                            }
                        }

                        else -> {
                            cmdQueue.pollLast()?.let {
                                cmdResultMutableFlow.emit(
                                    Triple(
                                        "CV03",
                                        throwable.message ?: "",
                                        it
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }.launchIn(scope)

        // Each state fetch, whether it succeeds or fails, schedules the next 100. This keeps the
        // refresh loop running until the combine below turns it off.
        vehicleStateSource.flow.onEach { data ->
            data.onSuccess { signal ->
                handler.removeMessages(100)
                handler.sendEmptyMessageDelayed(100, loopIntervalSeconds * 1000L)
                // Only successful signals are uploaded.
                updateNTSPRealtime(signal)
            }.onFailure { error ->
                Timber.tag(logTag).e("fetchNTSPVehicleState : $error")
                handler.removeMessages(100)
                handler.sendEmptyMessageDelayed(100, loopIntervalSeconds * 1000L)
            }
        }.launchIn(scope)


        // Session failures are only logged. Nothing is retried here.
        sessionFlowInteractor.flow.onEach { data ->
            data.onFailure { throwable ->
                Timber.tag(logTag).e(throwable, "fetchMqttInfo")
            }
        }.launchIn(scope)

        // Every TSP info value is passed on to the session interactor.
        observeTspInfo.flow.onEach { tspInfo ->
            sessionFlowInteractor(tspInfo)
        }.launchIn(scope)


        // Nothing is emitted until all five sources have produced a value. Because refreshChannel
        // has to fire first, no refresh happens until message 100 is handled. After that, a change
        // in any condition re-evaluates the gate.
        combine(
            foregroundWatcher.foregroundState,
            networkStateWatcher.connectionState,
            observeTspInfo.flow,
            realtimeLoopSwitch,
            refreshChannel.receiveAsFlow()){ foregroundState, connectionState, tsp,realtimeLoopSwitch, elapsedRealtime ->
            Timber.tag(logTag).d("NTSP网络车况刷新条件:{foregroundState : $foregroundState,connectionState : $connectionState,tsp : $tsp,realtimeLoopSwitch : $realtimeLoopSwitch,elapsedRealtime : $elapsedRealtime}")
            // The TSP value is used as a boolean flag in this gate.
            foregroundState && connectionState && tsp && realtimeLoopSwitch
        }.onEach {
            if(it){
                // The refresh is tagged with the current time, not the timestamp taken from the
                // channel.
                vehicleStateSource(SystemClock.elapsedRealtime())
            }else{
                // Removing the pending 100 while any condition fails stops the loop. It starts
                // again only through startVehicleStateLoop, a control result or a manual refresh.
                handler.removeMessages(100)
            }
        }.launchIn(scope)

        // This is called last in init, after every collector above has been launched.
        observeTspInfo(0)


    }

    /**
     * The task must be queued before the send starts. The success and failure handlers of
     * taskExecutor.flow then find it at the tail of cmdQueue.
     */
    override fun publish(cmdTask: CmdTask) {
        cmdQueue.add(cmdTask)
        taskExecutor(cmdTask)
    }

    /**
     * This fetch goes around the combine gate, so it runs even when the loop is off or the app is
     * in the background. On success it also rearms the regular refresh.
     */
    override fun refreshVehicleStateImmediately(callback: OnResultCallback<Boolean>) {
        scope.launch {
            // The interactor is injected lazily, inside each call.
            val vinSyncInteractor: VinSyncInteractor by inject()
            val result = vinSyncInteractor(System.currentTimeMillis())
            result.onSuccess { signals ->
                handler.removeMessages(100)
                handler.sendEmptyMessageDelayed(100, loopIntervalSeconds * 1000L)
                updateNTSPRealtime(signals)
                callback.onSuccess(true)
            }.onFailure { error ->
                val pair = toFailurePair(error)
                callback.onFailure(
                    pair.first,
                    pair.second,
                    error
                )
            }
        }

    }

    override fun setControlConfig(config: CmdTaskConfig) {

    }

    /**
     * The switch is set inside a coroutine, and refresh 100 is scheduled after delaySeconds. A
     * delay of 0 asks for an immediate refresh, which still passes through the combine gate.
     */
    override fun startVehicleStateLoop(delaySeconds: Int) {
        Timber.tag(logTag).d("startVehicleStateLoop(delay=$delaySeconds)")
        scope.launch {
            realtimeLoopSwitch.emit(true)
        }
        handler.removeMessages(100)
        handler.sendEmptyMessageDelayed(100, delaySeconds * 1000L)
    }

    /**
     * Once the switch is false, the combine gate also removes any 100 that a later fetch result
     * schedules.
     */
    override fun stopVehicleStateLoop() {
        Timber.tag(logTag).d("stopVehicleStateLoop")
        scope.launch {
            realtimeLoopSwitch.emit(false)
        }
        handler.removeMessages(100)
    }

    /**
     * Maps a manual-refresh failure to a code and a message. A ServiceApiException with code 500
     * becomes CV_500, an HTTP 404 becomes 404, an unknown host gives CV01, a timeout gives CV02,
     * and anything else gives an empty code. A null message becomes an empty string.
     */
    private fun toFailurePair(e: Throwable): Pair<String, String> {
        return when (e) {
            is ServiceApiException -> {
                Pair("CV_" + e.code, e.message.orEmpty())
            }

            is UnknownHostException -> {
                Pair("CV01", e.message.orEmpty())
            }

            is TimeoutCancellationException -> {
                Pair("CV02", e.message.orEmpty())
            }

            is HttpException -> {
                Pair(e.code().toString(), e.message.orEmpty())
            }

            else -> {
                Pair("", e.message.orEmpty())
            }
        }
    }

    companion object

}
