/*
 * Runs the STSP platform end to end under Robolectric against a Moquette broker and a TspServer.
 * The companion starts both before the app, makes an RSA pair whose private half goes into the
 * server's data and public half into system properties, and points every STSP URL at them.
 * signedInOnStsp selects the STSP vehicle, stores the token and waits until SDK auth has put the
 * user's AES key into StspConfigStore. Tests then send commands and compare Heard's callback
 * codes, read the server's vehicle state, or publish raw MQTT messages. await idles the main
 * looper and can advance its clock so that delayed polls and timeouts fire.
 */
package com.evberex.lion

import android.content.Context
import android.net.ConnectivityManager
import app.lion.CmdTaskDesc
import com.evberex.lion.digital.core.DIGITAL_SDK_TSP_TOKEN
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.LionVehicleInfo
import com.evberex.pickup.activity.MainActivity
import com.evberex.lion.digital.core.callback.OnResultCallback
import com.evberex.lion.digital.core.database.DigitalDatabase
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.digital.core.tsp.CmdTask
import com.evberex.lion.digital.core.tsp.STSPDataRequest
import com.evberex.lion.sdk.CmdTaskListener
import com.evberex.lion.sdk.LionDigitalManager
import com.evberex.lion.stsp.StspMqttConnector
import com.evberex.lion.stsp.StspMqttMessageHandler
import com.evberex.lion.stsp.data.datastore.StspConfigStore
import com.evberex.lion.stsp.data.datastore.mqttUserNameKey
import com.evberex.lion.stsp.data.datastore.stspDataStore
import com.google.gson.JsonParser
import io.moquette.broker.Server
import java.io.File
import java.nio.file.Files
import java.security.KeyPairGenerator
import java.util.Base64
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import androidx.datastore.preferences.core.edit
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import tsp.TspServer

/**
 * The STSP platform ("2") through RealRemoteControlManager and RealTspDataManager, against the TSP
 * stand-in (STSP routes, with an RSA key pair made here and shared through the settings) and a
 * real MQTT broker (Moquette) on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
class StspPlatformTest {
    private val vin = "LSTSP000000000001"
    private val app get() = RuntimeEnvironment.getApplication()
    private val sdk get() = LionDigitalManager.getInstance()
    private inline fun <reified T : Any> bean(): T = GlobalContext.get().get()

    /** Runs the main looper (the SDK's scope), [advanceMs] of its clock a step, until [read] gives a value [ok] accepts. */
    private fun <T> await(advanceMs: Long = 0, read: suspend () -> T, ok: (T) -> Boolean): T {
        // Fifteen-second wall-clock budget; when advanceMs is set, each step moves the looper
        // clock so that delayed tasks such as polls and timeouts become due without real waiting.
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            if (advanceMs > 0) ShadowLooper.idleMainLooper(advanceMs, TimeUnit.MILLISECONDS) else ShadowLooper.idleMainLooper()
            val value = runBlocking { read() }
            if (ok(value) || System.currentTimeMillis() > end) return value
            Thread.sleep(20)
        }
    }

    /** The broker and the stand-in start before the app, whose start reads the settings that point at them. */
    companion object {
        /**
         * Picked when the companion is initialised, so start can use the same port for the broker
         * and for every MQTT URL.
         */
        private val mqttPort = freePort()
        private lateinit var broker: Server
        private lateinit var tsp: TspServer
        private val settings = mutableMapOf<String, String>()

        @JvmStatic
        @BeforeClass
        fun start() {
            broker = startBroker(mqttPort)
            // A fresh 2048-bit pair on each run; only the temp data file below holds the private
            // key.
            val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
            val data = JsonParser.parseString(File("src/test/resources/tsp-stsp-data.json").readText()).asJsonObject
            // The private key is added to the server's stsp section so the server can decrypt what
            // the app encrypts with the public key set below.
            data.getAsJsonObject("stsp").addProperty("rsaPrivateKey", Base64.getEncoder().encodeToString(keys.private.encoded))
            // Written to a temp file because TspServer takes a path; the resource file is left
            // unchanged.
            val dataFile = Files.createTempFile("tsp", ".json").toFile().apply { writeText(data.toString()) }
            val mqtt = "tcp://127.0.0.1:$mqttPort"
            tsp = TspServer(dataFile.path, 0, mqtt)
            settings += mapOf(
                "stsp_host_url" to tsp.url(), "stsp_hw_host_url" to tsp.url(), "stsp_uaa_url" to tsp.url(),
                "stsp_app_id" to "stsp-app", "stsp_app_secret" to "stsp-secret",
                "stsp_hw_app_id" to "stsp-hw-app", "stsp_hw_app_secret" to "stsp-hw-secret",
                "stsp_rsa_public_key" to Base64.getEncoder().encodeToString(keys.public.encoded),
                "stsp_mqtt_server_url" to mqtt, "stsp_hw_mqtt_server_url" to mqtt,
                "stsp_mqtt_user_name" to "stsp-app", "stsp_mqtt_password" to "stsp-pw",
            )
            // Published as system properties, which the app reads on start; stop clears the same
            // keys.
            settings.forEach { (k, v) -> System.setProperty(k, v) }
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            settings.keys.forEach { System.clearProperty(it) }
            tsp.close()
            broker.stopServer()
        }
    }

    /**
     * A DataStore edit runs its transform in the caller's context (here the main looper), and the
     * test's end drops what is queued there; let queued edits finish so the next test's are not
     * held behind them.
     */
    @After
    fun settle() {
        // Drains both the SDK store and the STSP store, since tests here write to each.
        val done = CoroutineScope(Dispatchers.IO).async { app.digitalSdkDataStore.edit { }; app.stspDataStore.edit { } }
        await(read = { done.isCompleted }) { it }
    }

    /** Signs u1 in on the STSP vehicle and starts the command manager; waits for the AES key (sdkAuth). */
    private fun signedInOnStsp(user: String = "u1") = run {
        // The vehicle is selected first, and the wait ensures the VIN is stored before setParam
        // sends the token.
        sdk.setVehicleInfo(LionVehicleInfo(vin, "", "2", "0"))
        assertEquals(vin, await(read = { app.digitalSdkDataStore.data.first()[DIGITAL_SDK_VIN] }) { it == vin })
        sdk.setParam(user, "tok-$user")
        await(read = { app.digitalSdkDataStore.data.first()[DIGITAL_SDK_TSP_TOKEN] }) { it == "tok-$user" }
        // The wait succeeds only once the AES key for this user is stored, so commands sent
        // afterwards can be encrypted.
        sdk.getTspCommandManager().also {
            assertEquals("aes-key-of-$user", await(read = { StspConfigStore.aesKey }) { it == "aes-key-of-$user" })
        }
    }

    private class Heard : CmdTaskListener {
        /**
         * Synchronized because callbacks arrive off the test thread. Each callback appends a short
         * code (the response with its assembly id, "message", or code plus errorCode) so that
         * whole sequences can be compared as lists.
         */
        val codes: MutableList<String> = Collections.synchronizedList(mutableListOf<String>())
        override fun onResponse(cmdTaskDesc: CmdTaskDesc, assemblyId: String, response: String) { codes += "response $assemblyId" }
        override fun onMessage(cmdTaskDesc: CmdTaskDesc, message: String) { codes += "message" }
        override fun onCommandError(cmdTaskDesc: CmdTaskDesc, code: Int, errorCode: String, message: String, codeList: List<Map<String, String>>) {
            codes += "$code$errorCode"
        }
    }

    /**
     * Reads the server's own JSON state for this VIN, which commands change.
     */
    private fun vehicleState() = tsp.data.getAsJsonObject("stsp").getAsJsonObject("vehicles").getAsJsonObject(vin).getAsJsonObject("state")

    @Test
    fun commandGoesOutEncryptedAndItsResultComesBackByMqttAndByPolling() {
        val manager = signedInOnStsp()
        val heard = Heard().also { manager.addListener(it) }
        // Waits for the MQTT connection so that the result can be pushed rather than polled.
        await(read = { bean<StspMqttMessageHandler>().mqttConnectState.value }) { it }

        manager.publish(1, CmdTask.LockControl(1), null)
        // sent (1), then the pushed result: success (3) and its message
        assertEquals(listOf("1", "3", "message"), await(read = { heard.codes.toList() }) { it.size >= 3 })
        assertEquals("1", vehicleState().get("lockState").asString)

        // Without a network the MQTT connection is released; the result is then polled.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Tells every registered network callback that the active network was lost; the SDK
        // responds by releasing MQTT, as the next wait checks.
        shadowOf(cm).networkCallbacks.forEach { it.onLost(cm.activeNetwork!!) }
        await(read = { bean<StspMqttMessageHandler>().mqttConnectState.value }) { !it }
        heard.codes.clear()
        manager.publish(1, CmdTask.LockControl(0), null)
        // With MQTT down the result arrives only by polling; advancing the looper one second per
        // step lets the poll delays elapse.
        assertEquals(listOf("1", "3", "message"), await(1_000, read = { heard.codes.toList() }) { it.size >= 3 })
        assertEquals("0", vehicleState().get("lockState").asString)
    }

    @Test
    fun refusedCommandIsReportedAndNotTracked() {
        // u2 has not passed the real-name check: the command is refused (CV20), not reported as sent nor polled.
        val refused = signedInOnStsp("u2")
        val heard = Heard().also { refused.addListener(it) }
        refused.publish(1, CmdTask.LockControl(1), null)
        // Only the error callback (4, CV20) and the response follow; there is no "1", so the
        // command never counts as sent.
        assertEquals(listOf("4CV20", "response CV20"), await(read = { heard.codes.toList() }) { it.size >= 2 })
        // Ten seconds of looper time pass, and the unchanged list shows that no poll or timeout
        // fired afterwards.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertEquals(listOf("4CV20", "response CV20"), heard.codes.toList())
        // The lock state is still "0", so the refused command never reached the vehicle.
        assertEquals("0", vehicleState().get("lockState").asString)
    }

    @Test
    fun commandToAnOfflineVehicleTimesOut() {
        val manager = signedInOnStsp()
        val heard = Heard().also { manager.addListener(it) }
        val vehicle = tsp.data.getAsJsonObject("stsp").getAsJsonObject("vehicles").getAsJsonObject(vin)
        // Marks the vehicle offline in the server's shared data, under the server object's lock;
        // finally restores it so later tests see the vehicle online.
        synchronized(tsp) { vehicle.addProperty("online", false) }
        try {
            manager.publish(1, CmdTask.LockControl(1), null)
            // Sent, then timeout error CV14 and its response; each two-second step of looper time
            // lets the timeout fall due quickly.
            assertEquals(listOf("1", "4CV14", "response CV14"), await(2_000, read = { heard.codes.toList() }) { it.size >= 3 })
        } finally {
            synchronized(tsp) { vehicle.addProperty("online", true) }
        }
    }

    @Test
    fun statusLoopStoresTheVehicleStatusInRoomAndTheLiveData() {
        val manager = signedInOnStsp()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        manager.startVehicleStateLoop(1)
        // The live state is a JSON string; the wait lasts until it holds soc, with the loop's
        // delays advanced one second per step.
        val live = await(1_000, read = { manager.getLiveState().value as String? }) { it?.contains("soc") == true }!!
        val state = JsonParser.parseString(live).asJsonObject
        assertEquals("81", state.get("soc").asString)
        assertEquals("false", state.get("acOn").asString)
        // The same status is also written to Room as vehicle-signal rows for this VIN.
        val rows = runBlocking { bean<DigitalDatabase>().vehicleSignalDao().observeByVin(vin).first() }
        assertTrue(rows.any { it.signalName == "lockState" && it.signalValue == "0" })
    }

    @Test
    fun truncatedVehicleInfoMessageIsSkipped() {
        val manager = signedInOnStsp()
        val heard = Heard().also { manager.addListener(it) }
        await(read = { bean<StspMqttMessageHandler>().mqttConnectState.value }) { it }
        MqttClient("tcp://127.0.0.1:$mqttPort", "vehicle-side", MemoryPersistence()).run {
            connect()
            // Truncated JSON goes to both the vehicleInfo and the rct topics, followed by a valid
            // vehicleInfo whose body is itself a JSON string. soc 42 shows up only if handling
            // carries on after the bad messages.
            listOf("vehicleInfo", "rct").forEach { publish("down/$it/phone/$vin", MqttMessage("{\"body\":".toByteArray())) }
            publish("down/vehicleInfo/phone/$vin", MqttMessage("""{"body":"{\"soc\":42}"}""".toByteArray()))
            disconnect()
            close()
        }
        val soc = await(read = { (manager.getLiveState().value as String?)?.let { JsonParser.parseString(it).asJsonObject.get("soc")?.asString } }) { it == "42" }
        assertEquals("42", soc)
        // a command's result still comes back on the remote-control topic (the vehicle stays unlocked)
        manager.publish(1, CmdTask.LockControl(0), null)
        assertEquals(listOf("1", "3", "message"), await(read = { heard.codes.toList() }) { it.size >= 3 })
    }

    /**
     * Turns the callback into a Result, polling until one of the two callbacks has set it; a
     * failure's message starts with its code.
     */
    private fun request(request: STSPDataRequest): Result<String?> {
        var result: Result<String?>? = null
        sdk.getVehicleDataManager().requestVehicleData(request, object : OnResultCallback<String?> {
            override fun onSuccess(value: String?) { result = Result.success(value) }
            override fun onFailure(code: String, message: String, throwable: Throwable?) { result = Result.failure(Exception("$code $message")) }
        })
        return await(read = { result }) { it != null }!!
    }

    @Test
    fun dataRequestsOfEachKindReturnTheStandInsData() {
        // There is no sign-in here; the Login request itself stores the token.
        sdk.setVehicleInfo(LionVehicleInfo(vin, "", "2", "0"))
        // RSA: login stores the credentials
        val login = JsonParser.parseString(request(STSPDataRequest.Login(null, "", "", "13800000001", "pw1")).getOrThrow()).asJsonObject
        assertEquals("u1", login.get("userId").asString)
        assertEquals("tok-u1", await(read = { app.digitalSdkDataStore.data.first()[DIGITAL_SDK_TSP_TOKEN] }) { it == "tok-u1" })
        assertEquals("tok-u1", SdkCoreConfig.tspToken)
        // RSA: SDK auth gives the AES key
        request(STSPDataRequest.TokenAuth("u1", "tok-u1")).getOrThrow()
        assertEquals("aes-key-of-u1", StspConfigStore.aesKey)
        // AES
        val detail = JsonParser.parseString(request(STSPDataRequest.VehicleDetailData(vin)).getOrThrow()).asJsonObject
        assertEquals(12034, detail.get("mileage").asInt)
        // plain
        val qr = JsonParser.parseString(request(STSPDataRequest.QRConfirmAuth("qr-1", true)).getOrThrow()).asJsonObject
        assertEquals("confirmed", qr.get("status").asString)
        // A wrong password fails with code 4001.
        assertTrue(request(STSPDataRequest.Login(null, "", "", "13800000001", "wrong")).exceptionOrNull()!!.message!!.startsWith("4001"))
    }

    @Test
    fun mqttRegistrationStoresCredentialsAndBothConnectionsSubscribe() {
        signedInOnStsp()
        // MQTT registration stores the user name app_u1 in the STSP DataStore.
        assertEquals("app_u1", await(read = { app.stspDataStore.data.first()[mqttUserNameKey] }) { it != null })
        val connector = bean<StspMqttConnector>()
        await(read = { connector.mqttConnectState.value }) { it }
        val received = Collections.synchronizedList(mutableListOf<String>())
        // Unconfined starts collecting at once, so no message published after this line is missed.
        val job = CoroutineScope(Dispatchers.Unconfined).launch { connector.messageFlow.collect { received += it.first } }
        MqttClient("tcp://127.0.0.1:$mqttPort", "vehicle-side", MemoryPersistence()).run {
            connect()
            // Publishing inside the predicate re-sends on every poll until the subscription is in
            // place and a message arrives.
            await(read = { received.toList() }) {
                publish("down/single/phone/$vin/upkeep", MqttMessage("{}".toByteArray()))
                it.isNotEmpty()
            }
            disconnect()
            close()
        }
        job.cancel()
        assertEquals("down/single/phone/$vin/upkeep", received.first())
        // The message handler's connection is up as well, so both connections are live at once.
        assertTrue(bean<StspMqttMessageHandler>().mqttConnectState.value)
    }
}
