/*
 * Connects three TSP control clients to SDK listeners and streams, picking which client gets
 * commands from SdkCoreConfig.tspPlatform. On construction the init block launches collectors in
 * the given scope. Command progress from each client is turned into a readable message, emitted to
 * taskResults and sent to the registered CmdTaskListeners according to its code. MQTT OTA and
 * event messages go into buffered shared flows. Vehicle signals are turned into a JSON object that
 * is posted to a LiveData and to value-changed callbacks. Listener lists are locked and copied
 * before dispatch, so callbacks run outside the lock.
 */
package com.evberex.lion.sdk.internal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.lion.TaskExecuteProgress
import app.lion.VehicleRealtime
import com.evberex.lion.digital.core.callback.OnValueChangedCallback
import com.evberex.lion.digital.core.domain.ObserveVehicleSignal
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.digital.core.tsp.CmdTask
import com.evberex.lion.digital.core.tsp.TSPControlClient
import com.evberex.lion.sdk.CmdTaskListener
import com.evberex.lion.sdk.CmdTaskMapper
import com.evberex.lion.sdk.TspCommandManager
import com.evberex.lion.sdk.mapper.ErrorMessageMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import timber.log.Timber
import java.util.LinkedList

/**
 * Koin supplies the clients and mappers lazily, and every collector runs in the constructor's
 * scope, so cancelling that scope stops all forwarding.
 */
internal class RealRemoteControlManager(
    private val scope: CoroutineScope,
    private val appBrand: String,
    private val cmdTaskMapper: CmdTaskMapper,
) : TspCommandManager, KoinComponent {

    private val tag by lazy { "RealRemoteControlManager" }

    /**
     * Listeners passed to publish are appended here in the order the tasks are published.
     */
    private val pendingCallbacks = LinkedList<CmdTaskListener>()
    /**
     * Holds listeners registered through addListener, at most one per equal instance, and is
     * guarded by synchronizing on the list itself.
     */
    private val callbacks = ArrayList<CmdTaskListener>()
    private val observeVehicleSignal by inject<ObserveVehicleSignal>()

    // 线程安全的同步方法
    internal fun snapshotCallbacks(): List<CmdTaskListener> =
        synchronized(callbacks) { callbacks.toList() }

    /**
     * Copies the list under the same lock its readers use, so a callback that adds or removes a
     * listener during dispatch cannot disturb the loop that is running.
     */
    internal fun snapshotValueChangedCallbacks(): List<OnValueChangedCallback<String>> =
        synchronized(valueChangedCallbacks) { valueChangedCallbacks.toList() }

    /**
     * Qualifiers choose the client, and the platform switches route "0" to ntsp, "1" to dtsp and
     * "2" to stsp.
     */
    private val ntspClient: TSPControlClient by inject(named("ntsp_control_client"))

    private val dtspClient: TSPControlClient by inject(named("dtsp_control_client"))

    private val stspClient: TSPControlClient by inject(named("stsp_control_client"))

    /**
     * Reads through snapshotValueChangedCallbacks lock on this list itself.
     */
    private val valueChangedCallbacks = ArrayList<OnValueChangedCallback<String>>()

    /**
     * Has no replay, so a subscriber sees only progress emitted after it subscribes; because it
     * uses DROP_OLDEST with a buffer of 10, emit never suspends, and an 11th value that no one has
     * read pushes out the oldest.
     */
    private val taskResults = MutableSharedFlow<TaskExecuteProgress>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val taskResultsFlow = taskResults.asSharedFlow()

    /**
     * Each emitted list maps one-to-one to VehicleRealtime, with modDate carried over as
     * modeDate.
     */
    val vehicleStateFlow = observeVehicleSignal.flow
        .map { list ->
            list.map {
                VehicleRealtime(
                    vin = it.vin,
                    keyName = it.signalName,
                    keyValue = it.signalValue,
                    channel = it.channel,
                    modeDate = it.modDate,
                )
            }
        }

    /**
     * Pairs are (type, payload); the init block only feeds it OTA messages with type "0", and it
     * keeps at most 3 unread.
     */
    private val mqttConnectMessages = MutableSharedFlow<Pair<String, String>>(
        replay = 0,
        extraBufferCapacity = 3,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val mqttConnectMessagesFlow = mqttConnectMessages.asSharedFlow()

    /**
     * Receives event messages merged from the ntsp and dtsp clients, dropping the oldest beyond 10
     * unread.
     */
    private val mqttEvents = MutableSharedFlow<String>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private val mqttEventsFlow = mqttEvents.asSharedFlow()

    /**
     * Holds the latest non-empty vehicle JSON; because postValue is used it can be set from any
     * thread, and observers may see only the last of several quick posts.
     */
    private val store by lazy { MutableLiveData<String>() }
    /**
     * Turns a (code, raw message) pair into the message that is emitted and passed to listeners.
     */
    private val mapper by inject<ErrorMessageMapper>()


    /**
     * Runs after every property initializer above, since it is declared after them, so the flows
     * and lists already exist when the collectors start.
     */
    init {
        // combine emits only once all three states have emitted at least once, and the stsp state
        // takes part in that wait even though the pair leaves it out.
        combine(
            ntspClient.mqttConnectState,
            dtspClient.mqttConnectState,
            stspClient.mqttConnectState
        ) { ntsp, dtsp, _ ->
            Pair(ntsp, dtsp)
        }.onEach { pair ->
            Timber.tag(tag).d("mqtt connect state : $pair")
        }.launchIn(scope)

        // OTA upgrade messages are forwarded with type "0"
        ntspClient.mqttMessageArrived.onEach { pair ->
            if (pair.first.contains("/account/msgCenter/otaUpgrade/msg")) {
                // Topics are matched by substring, so any topic containing the OTA path is
                // forwarded.
                mqttConnectMessages.emit(Pair("0", pair.second))
            }
        }.launchIn(scope)


        // STSP's progress is reported as NTSP's is.
        listOf(ntspClient, stspClient).forEach { client -> client.run {
            // One coroutine per client; inside run, taskExecuteProgressFlow is that client's own
            // flow.
            scope.launch {
                // Each progress triple holds the code, the raw message and the task; collectLatest
                // cancels the block for an older value if a newer one arrives while it is
                // suspended.
                taskExecuteProgressFlow.collectLatest { progress ->
                    val message = mapper.toMessage(Pair(progress.first, progress.second))
                    // Emitted for every code before any listener is called, so stream subscribers
                    // see codes that listeners are never told about.
                    taskResults.emit(
                        TaskExecuteProgress(
                            errorCode = progress.first,
                            errorMessage = message,
                            cmdTaskDesc = cmdTaskMapper.run { progress.third.toCommand() }
                        )
                    )
                    // CV00 gives code 1 with empty details, CV01 to CV04 give code 2 with the raw
                    // code and message, CV10 gives code 3 and then onMessage, CV11 gives code 0,
                    // and any other code gives code 4 and then onResponse; for example ("CV03",
                    // raw, task) produces onCommandError(code = 2, errorCode = "CV03", message =
                    // mapped).
                    when (progress.first) {

                        "CV00" -> snapshotCallbacks().forEach {
                            it.onCommandError(
                                cmdTaskDesc = cmdTaskMapper.run { progress.third.toCommand() },
                                code = 1,
                                errorCode = "",
                                message = "",
                                codeList = listOf(),
                            )
                        }

                        "CV01",
                        "CV02",
                        "CV03",
                        "CV04",
                            -> {
                            snapshotCallbacks().forEach {
                                it.onCommandError(
                                    cmdTaskDesc = cmdTaskMapper.run { progress.third.toCommand() },
                                    code = 2,
                                    errorCode = progress.first,
                                    message = message,
                                    codeList = listOf(),
                                )
                            }
                        }

                        "CV10" -> {
                            snapshotCallbacks().forEach {
                                it.onCommandError(
                                    cmdTaskDesc = cmdTaskMapper.run { progress.third.toCommand() },
                                    code = 3,
                                    errorCode = "",
                                    message = "",
                                    codeList = listOf(),
                                )
                                it.onMessage(
                                    cmdTaskDesc = cmdTaskMapper.run { progress.third.toCommand() },
                                    message = message
                                )
                            }
                        }

                        "CV11" -> {
                            snapshotCallbacks().forEach {
                                it.onCommandError(
                                    cmdTaskDesc = cmdTaskMapper.run { progress.third.toCommand() },
                                    code = 0,
                                    errorCode = "",
                                    message = "",
                                    codeList = listOf(),
                                )
                            }
                        }

                        else -> {
                            snapshotCallbacks().forEach {
                                it.onCommandError(
                                    cmdTaskDesc = cmdTaskMapper.run { progress.third.toCommand() },
                                    code = 4,
                                    errorCode = progress.first,
                                    message = message,
                                    codeList = listOf(),
                                )
                                // The mapped message is passed in the response parameter, and
                                // the raw code in assemblyId.
                                it.onResponse(
                                    cmdTaskDesc = cmdTaskMapper.run { progress.third.toCommand() },
                                    assemblyId = progress.first,
                                    response = message
                                )
                            }
                        }
                    }
                }
            }
        } }

        // Uses the same mapping as the ntsp and stsp collector, but also logs each code and
        // notifies no listener for CV11.
        dtspClient.run {
            scope.launch {
                taskExecuteProgressFlow.collectLatest { progress ->
                    val message = mapper.toMessage(Pair(progress.first, progress.second))
                    Timber.tag(tag).d("errorCode : ${progress.first},errorMessage : $message")
                    taskResults.emit(
                        TaskExecuteProgress(
                            errorCode = progress.first,
                            errorMessage = message,
                            cmdTaskDesc = cmdTaskMapper.run { progress.third.toCommand() },
                        )
                    )
                    // For "CV11" only the taskResults emission above takes place.
                    when (progress.first) {
                        "CV00" -> {
                            snapshotCallbacks().forEach {
                                it.onCommandError(
                                    cmdTaskDesc = cmdTaskMapper.run { progress.third.toCommand() },
                                    code = 1,
                                    errorCode = "",
                                    message = "",
                                    codeList = listOf(),
                                )
                            }
                        }

                        "CV01",
                        "CV02",
                        "CV03",
                        "CV04",
                            -> {
                            snapshotCallbacks().forEach {
                                it.onCommandError(
                                    cmdTaskDesc = cmdTaskMapper.run { progress.third.toCommand() },
                                    code = 2,
                                    errorCode = progress.first,
                                    message = message,
                                    codeList = listOf(),
                                )
                            }
                        }
                        "CV10" -> {
                            snapshotCallbacks().forEach {
                                it.onCommandError(
                                    cmdTaskDesc = cmdTaskMapper.run { progress.third.toCommand() },
                                    code = 3,
                                    errorCode = "",
                                    message = "",
                                    codeList = listOf(),
                                )
                                it.onMessage(
                                    cmdTaskDesc = cmdTaskMapper.run { progress.third.toCommand() },
                                    message = message
                                )
                            }
                        }
                        "CV11" -> {
                        }
                        else -> {
                            snapshotCallbacks().forEach {
                                it.onCommandError(
                                    cmdTaskDesc = cmdTaskMapper.run { progress.third.toCommand() },
                                    code = 4,
                                    errorCode = progress.first,
                                    message = message,
                                    codeList = listOf(),
                                )
                                it.onResponse(
                                    cmdTaskDesc = cmdTaskMapper.run { progress.third.toCommand() },
                                    assemblyId = progress.first,
                                    response = message
                                )
                            }
                        }
                    }
                }
            }
        }

        // Events from both clients are interleaved in arrival order.
        merge(
            ntspClient.mqttEventMessageFlow,
            dtspClient.mqttEventMessageFlow,
        ).onEach { message ->
            Timber.tag(tag).d("mqttEventMessage : $message")
            mqttEvents.emit(message)
        }.launchIn(scope)

        scope.launch {
            // An empty signal list becomes "", which the collector below skips, so empty updates
            // never reach the LiveData or the callbacks.
            vehicleStateFlow.map { data ->
                if (data.isEmpty()) return@map ""
                // Each keyName becomes a JSON field; if a name repeats, the later value replaces
                // the earlier one, so [doorLock=1, speed=0] gives {"doorLock":"1","speed":"0"}.
                val json = buildJsonObject {
                    data.forEach { vehicleState ->
                        put(vehicleState.keyName, vehicleState.keyValue)
                    }
                }
                json.toString()
            }.collect { json ->
                Timber.tag(tag).i("车况数据 ：$json")
                if (json.isNotEmpty()) {

                    // Posted before the value-changed callbacks run, so a callback that reads
                    // getLiveState may still see the previous value on the main thread.
                    store.postValue(json)

                    // Callbacks run on the collector's coroutine, one after another, in the order
                    // they were copied.
                    snapshotValueChangedCallbacks().forEach {
                        it.onValueChanged(json)
                    }
                }
            }
        }

        // Called after all collectors in this block have been launched.
        observeVehicleSignal.invoke(Unit)
    }

    /**
     * The platform is read on every call; an unrecognized value only logs an error and starts no
     * loop.
     */
    override fun startVehicleStateLoop(delaySeconds: Int) {
        Timber.tag(tag).i("startVehicleStateLoop(${SdkCoreConfig.tspPlatform}) : $delaySeconds")
        when (SdkCoreConfig.tspPlatform) {
            "0" -> ntspClient.startVehicleStateLoop(delaySeconds)
            "1" -> dtspClient.startVehicleStateLoop(delaySeconds)
            "2" -> stspClient.startVehicleStateLoop(delaySeconds)
            else -> Timber.tag(tag).e("SDK未设置车辆信息")
        }
    }

    /**
     * Routes a task to exactly one client, chosen the same way as startVehicleStateLoop; an
     * unknown platform only logs.
     */
    private fun publishToPlatform(task: CmdTask) {
        Timber.tag(tag).i("publishTspTask(${SdkCoreConfig.tspPlatform}) : $task")
        when (SdkCoreConfig.tspPlatform) {
            "0" -> ntspClient.publish(task)
            "1" -> dtspClient.publish(task)
            "2" -> stspClient.publish(task)
            else -> Timber.tag(tag).e("SDK未设置车辆信息")
        }
    }

    /**
     * Adding a listener that is already present, by equals, changes nothing.
     */
    override fun addListener(callback: CmdTaskListener) {
        synchronized(callbacks) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback)
            }
        }
    }

    /**
     * Removing a listener that is not present is a no-op; otherwise the first equal entry is
     * removed.
     */
    override fun removeListener(callback: CmdTaskListener) {
        synchronized(callbacks) {
            if (callbacks.contains(callback)) {
                callbacks.remove(callback)
            }
        }
    }

    /**
     * A non-null listener is queued before the task is sent; a null listener only sends the task
     * through publishToPlatform.
     */
    override fun publish(type: Int, cmdTask: CmdTask, listener: CmdTaskListener?) {
        listener?.let { pendingCallbacks.addLast(it) }
        publishToPlatform(cmdTask)
    }

    /**
     * Returns the same LiveData instance on every call, the one the vehicle-state collector posts
     * to.
     */
    override fun getLiveState(): LiveData<String> {
        return store
    }
}
