package com.evberex.lion

import android.os.SystemClock
import androidx.datastore.preferences.core.edit
import com.evberex.lion.digital.core.LionVehicleInfo
import com.evberex.pickup.activity.MainActivity
import com.evberex.lion.digital.core.callback.OnResultCallback
import com.evberex.lion.digital.core.database.DigitalDatabase
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.digital.core.DIGITAL_SDK_TSP_TOKEN
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.digital.core.tsp.CmdTask
import com.evberex.lion.digital.core.tsp.NTSPDataRequest
import com.evberex.lion.digital.core.tsp.TSPControlClient
import com.evberex.lion.dtsp.DtspMqttManager
import com.evberex.lion.dtsp.data.datastore.MQTT_CLIENT_ID_KEY
import com.evberex.lion.dtsp.data.datastore.MQTT_TOPICS_KEY
import com.evberex.lion.dtsp.data.datastore.MQTT_USER_NAME_KEY
import com.evberex.lion.dtsp.data.datastore.dtspDataStore
import com.evberex.lion.sdk.CmdTaskListener
import com.evberex.lion.sdk.LionDigitalManager
import app.lion.CmdTaskDesc
import com.google.gson.JsonArray
import io.moquette.broker.Server
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import tsp.TspServer

/**
 * The DTSP platform ("1") through LionDigitalManager's command and data managers to the TSP
 * stand-in, with a real MQTT broker (Moquette) on 127.0.0.1. Its own sandbox (the stand-in's
 * package instrumented): a DataStore edit another test's app start leaves queued on its looper
 * holds every later edit of that DataStore in the sandbox.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["tsp"])
class DtspTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val sdk get() = LionDigitalManager.getInstance()
    private val closing = ArrayList<AutoCloseable>()
    private val vin = "LDTSP000000000001"
    private val topic = "dtsp/app/d-user-1/remoteResult"


    /** Runs the main looper (the SDK's scope), its clock moving [stepMillis] a round, until [ok]. */
    private fun <T> await(read: suspend () -> T, stepMillis: Long = 20, ok: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            ShadowLooper.idleMainLooper(stepMillis, TimeUnit.MILLISECONDS)
            val value = runBlocking { read() }
            if (ok(value) || System.currentTimeMillis() > end) return value
            Thread.sleep(20)
        }
    }

    private fun broker(): Server = startBroker(mqttPort).also { closing += AutoCloseable { it.stopServer() } }

    /**
     * The stand-in's and the broker's ports are the class's, and the app's start reads the settings
     * that point at them; each test starts on them what it needs.
     */
    companion object {
        private val tspPort = freePort()
        private val mqttPort = freePort()
        private val mqttUrl = "tcp://127.0.0.1:$mqttPort"
        private val settings = mapOf("ntsp_host_url" to "http://127.0.0.1:$tspPort", "dtsp_host_url" to "http://127.0.0.1:$tspPort",
            "dtsp_app_secret" to "dtsp-secret", "dtsp_mqtt_server_url" to mqttUrl,
            "dtsp_task_timeout_seconds" to "60", "dtsp_loop_interval_seconds" to "2")

        @JvmStatic
        @BeforeClass
        fun setSettings() = settings.forEach { (k, v) -> System.setProperty(k, v) }

        @JvmStatic
        @AfterClass
        fun clearSettings() = settings.keys.forEach { System.clearProperty(it) }
    }

    /**
     * Starts the stand-in (publishing its results to the broker at [publishTo], or not at all) for the SDK the
     * app started with its brand (whose default platform is NTSP), signs in with an NTSP token and chooses [vin] on DTSP.
     */
    private fun start(publishTo: String?): TspServer {
        val server = TspServer(javaClass.getResource("/tsp-dtsp.json")!!.path, tspPort, publishTo)
        closing += AutoCloseable { runCatching { server.close() } }
        runBlocking { app.dtspDataStore.edit { it.clear() } }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        sdk.setParam("user-1", "NTSP-token-1")
        sdk.setVehicleInfo(LionVehicleInfo(vin, "", "1", "0"))
        await({ app.digitalSdkDataStore.data.first()[DIGITAL_SDK_TSP_TOKEN] }) { it == "NTSP-token-1" }
        return server
    }

    /**
     * Signs out, drops the MQTT account and runs the looper a while: a DataStore edit runs on its
     * caller's looper, and one left queued when a test ends would hold every later edit in the JVM.
     */
    @After
    fun stop() {
        sdk.release()
        runBlocking { app.dtspDataStore.edit { it.clear() } }
        await({ app.digitalSdkDataStore.data.first()[DIGITAL_SDK_TSP_TOKEN] }) { it.isNullOrEmpty() }
        repeat(50) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(10) }
        closing.asReversed().forEach { it.close() }
    }

    /** Publishes to the user's topic until the DTSP MQTT manager hears it: the connection is subscribed. */
    private fun awaitSubscribed() {
        val heard = CopyOnWriteArrayList<String>()
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            GlobalContext.get().get<DtspMqttManager>().messageFlow.collect { heard += it.first }
        }
        val probe = MqttClient(mqttUrl, "probe", MemoryPersistence()).apply { connect() }
        await({ probe.publish(topic, MqttMessage("{}".toByteArray())); heard.toList() }) { topic in it }
        probe.disconnect()
        probe.close()
        job.cancel()
        assertTrue(topic in heard)
    }

    private fun state(server: TspServer, signal: String) =
        server.data.getAsJsonObject("dtsp").getAsJsonObject("vehicles").getAsJsonObject(vin)
            .getAsJsonObject("state").get(signal).asString

    @Test
    fun mqttLoginStoresCredentialsAndTheConnectionSubscribes() {
        broker()
        start(mqttUrl)
        sdk.getTspCommandManager()
        val prefs = await({ app.dtspDataStore.data.first() }) { it[MQTT_USER_NAME_KEY] != null }
        // The NTSP token was verified against the stand-in, which gave the DTSP user id.
        assertEquals("d-user-1", SdkCoreConfig.dtspUserId)
        assertEquals(Base64.getEncoder().encodeToString("dtsp-mqtt".toByteArray()), prefs[MQTT_USER_NAME_KEY])
        assertEquals(setOf(topic), prefs[MQTT_TOPICS_KEY])
        assertTrue(prefs[MQTT_CLIENT_ID_KEY]!!.startsWith("d-user-1_app_"))
        awaitSubscribed()
    }

    @Test
    fun commandResultComesByMqttAndByPollingAndTheListenerHearsIt() {
        val broker = broker()
        val server = start(mqttUrl)
        val manager = sdk.getTspCommandManager()
        awaitSubscribed()
        val heard = CopyOnWriteArrayList<Int>()
        manager.addListener(object : CmdTaskListener {
            override fun onResponse(cmdTaskDesc: CmdTaskDesc, assemblyId: String, response: String) {}
            override fun onCommandError(cmdTaskDesc: CmdTaskDesc, code: Int, errorCode: String, message: String, codeList: List<Map<String, String>>) {
                heard += code
            }
        })
        // The looper's clock stands still, so the poll (5 s on) never runs: the result comes by MQTT.
        manager.publish(1, CmdTask.LockControl(1))
        assertEquals(listOf(1, 3), await({ heard.toList() }, stepMillis = 0) { 3 in it })
        assertEquals("1", state(server, "doorLockState"))

        // Without the broker the client polls the gateway for the result.
        broker.stopServer()
        val client = GlobalContext.get().get<TSPControlClient>(named("dtsp_control_client"))
        await({ client.mqttConnectState.value }) { !it }
        heard.clear()
        manager.publish(1, CmdTask.LockControl(0))
        assertEquals(listOf(1, 3), await({ heard.toList() }, stepMillis = 100) { 3 in it })
        assertEquals("0", state(server, "doorLockState"))
    }

    @Test
    fun statusLoopStoresVehicleConditionInRoomAndTheLiveDataCarriesIt() {
        val server = start(null)
        val manager = sdk.getTspCommandManager()
        val live = manager.getLiveState()
        manager.startVehicleStateLoop(1)
        val first = await({ live.value as String? }, stepMillis = 100) { it?.contains("\"soc\":\"76\"") == true }
        assertTrue(first!!.contains("\"mileage\":\"12034\""))
        val rows = runBlocking { GlobalContext.get().get<DigitalDatabase>().vehicleSignalDao().observeByVin(vin).first() }
        assertEquals("76", rows.single { it.signalName == "soc" }.signalValue)

        // The loop goes on: the vehicle's next state reaches the LiveData.
        server.data.getAsJsonObject("dtsp").getAsJsonObject("vehicles").getAsJsonObject(vin)
            .getAsJsonObject("state").addProperty("soc", "75")
        await({ live.value as String? }, stepMillis = 100) { it?.contains("\"soc\":\"75\"") == true }.let {
            assertTrue(it!!.contains("\"soc\":\"75\""))
        }

        // Fetches fail while the user is off the vehicle; once back on, the loop still brings the next state.
        val vehicle = server.data.getAsJsonObject("dtsp").getAsJsonObject("vehicles").getAsJsonObject(vin)
        val users = vehicle.get("users")
        vehicle.add("users", JsonArray())
        vehicle.getAsJsonObject("state").addProperty("soc", "74")
        val failingFrom = SystemClock.uptimeMillis()
        await({ SystemClock.uptimeMillis() }, stepMillis = 100) { it > failingFrom + 8_000 }
        assertTrue((live.value as String).contains("\"soc\":\"75\""))
        vehicle.add("users", users)
        await({ live.value as String? }, stepMillis = 100) { it?.contains("\"soc\":\"74\"") == true }.let {
            assertTrue(it!!.contains("\"soc\":\"74\""))
        }
    }

    /**
     * With the lock awaiting its result, a refused send is reported for its own command, and a
     * command the offline car never answers still times out after the lock's result has come.
     */
    @Test
    fun eachCommandHearsItsOwnFailureOrTimeoutWhileAnEarlierOneAwaitsItsResult() {
        val server = start(null)
        val manager = sdk.getTspCommandManager()
        val heard = CopyOnWriteArrayList<Triple<CmdTask, Int, String>>()
        manager.addListener(object : CmdTaskListener {
            override fun onResponse(cmdTaskDesc: CmdTaskDesc, assemblyId: String, response: String) {}
            override fun onCommandError(cmdTaskDesc: CmdTaskDesc, code: Int, errorCode: String, message: String, codeList: List<Map<String, String>>) {
                heard += Triple(cmdTaskDesc.task, code, errorCode)
            }
        })
        fun heardFor(task: CmdTask) = heard.filter { it.first == task }.map { it.second to it.third }
        val lock = CmdTask.LockControl(1)
        val find = CmdTask.FindCar()
        val engine = CmdTask.Engine(1)
        // The looper's clock stands still while the commands go out, so the lock's result (polled 3 s on) waits.
        manager.publish(1, lock)
        await({ heardFor(lock) }, stepMillis = 0) { it.isNotEmpty() }
        server.data.getAsJsonObject("dtsp").getAsJsonObject("vehicles").getAsJsonObject(vin).addProperty("online", false)
        manager.publish(1, find)
        await({ heardFor(find) }, stepMillis = 0) { it.isNotEmpty() }
        // The stand-in has no engine command: the gateway refuses it.
        manager.publish(1, engine)
        await({ heard.size }, stepMillis = 0) { it == 3 }
        assertEquals(listOf(4 to "E405"), heardFor(engine))

        await({ heardFor(lock) }, stepMillis = 100) { it.size == 2 }
        assertEquals(listOf(1 to "", 3 to ""), heardFor(lock))
        // The task timeout is 60 s.
        assertEquals(listOf(1 to "", 4 to "CV14"), await({ heardFor(find) }, stepMillis = 1000) { it.size == 2 })
    }

    @Test
    fun dataRequestsReturnTheStandInsData() {
        start(null)
        val data = sdk.getVehicleDataManager()
        fun request(request: NTSPDataRequest): String {
            var result: String? = null
            data.requestVehicleData(request, object : OnResultCallback<String?> {
                override fun onSuccess(value: String?) { result = value }
                override fun onFailure(code: String, message: String, throwable: Throwable?) { result = "failure $code" }
            })
            return await({ result }) { it != null }!!
        }
        assertTrue(request(NTSPDataRequest.CreateVerificationCode(telephone = "13800000000", codeType = "1"))
            .contains("\"telephone\":\"13800000000\""))
        assertTrue(request(NTSPDataRequest.VehicleDiagnose()).contains("P0420"))
        // Data the stand-in doesn't hold for the vehicle: the gateway's code comes back.
        assertEquals("failure E405", request(NTSPDataRequest.DriveRecordLast()))
    }
}
