/*
 * Drives the NTSP platform end to end under Robolectric: TBoxManager and the SDK talk over HTTP to
 * a local TspServer and, in some tests, over MQTT to a broker on 127.0.0.1. The ports are fixed
 * once per class and set as system properties before any test, so the app's start reads them. Each
 * test then calls start, which launches what it needs on those ports and signs in. The SDK runs on
 * the main looper, so await steps that looper until a read passes. stop signs out, waits until the
 * stores are empty and closes what the test opened, newest first.
 */
package com.evberex.car_control.tbox

import android.appwidget.AppWidgetManager
import com.evberex.lion.freePort
import com.evberex.lion.startBroker
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.lion.CmdTaskDesc
import com.evberex.car_control.tbox.model.CarControlStatusViewModel
import com.evberex.pickup.R as PickupR
import com.evberex.pickup.activity.MainActivity
import com.evberex.pickup.widget.PickupControlWidget
import com.evberex.common.views.ResultCallback
import com.evberex.lion.digital.core.DIGITAL_TSP_PLATFORM
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.digital.core.callback.OnResultCallback
import com.evberex.lion.digital.core.database.DigitalDatabase
import com.evberex.lion.digital.core.tsp.CmdTask
import com.evberex.lion.digital.core.tsp.NTSPDataRequest
import com.evberex.lion.ntsp.NtspMqttManager
import com.evberex.lion.ntsp.domain.CmdTaskPayloadMapper
import kotlinx.serialization.json.jsonPrimitive
import com.evberex.lion.ntsp.data.datastore.mqttClientIdKey
import com.evberex.lion.ntsp.data.datastore.mqttTopicsKey
import com.evberex.lion.ntsp.data.datastore.mqttUserNameKey
import com.evberex.lion.ntsp.data.datastore.ntspDataStore
import com.evberex.lion.sdk.CmdTaskListener
import com.evberex.lion.sdk.LionDigitalManager
import app.common.prefs.PreferencesHelper
import com.google.gson.JsonParser
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import tsp.TspServer

/**
 * The NTSP platform from TBoxManager through the real SDK to the TSP stand-in, with a real MQTT
 * broker (Moquette) on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
class NtspTest {
    /** Before the app starts: the SDK's settings point at the ports where each test starts its stand-ins. */
    companion object {
        /**
         * Picked once for the class, not per test: the settings must name these ports before the
         * app starts.
         */
        private val tspPort = freePort()
        private val mqttPort = freePort()
        private val mqttUrl = "tcp://127.0.0.1:$mqttPort"
        /**
         * The task timeout of 8 s is what the timeout tests wait out while the looper clock
         * advances.
         */
        private val settings = mapOf("ntsp_host_url" to "http://127.0.0.1:$tspPort", "ntsp_mqtt_server_url" to mqttUrl,
            "ntsp_task_timeout_seconds" to "8")

        @JvmStatic
        @BeforeClass
        fun setSettings() = settings.forEach { (k, v) -> System.setProperty(k, v) }

        @JvmStatic
        @AfterClass
        fun clearSettings() = settings.keys.forEach { System.clearProperty(it) }
    }

    /**
     * Getters rather than stored values, so each use reads the application and TBoxManager
     * instance current at that moment.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val tbox get() = TBoxManager.getInstance()
    /**
     * Filled by start with the broker and the server; stop closes them in reverse order.
     */
    private val closing = ArrayList<AutoCloseable>()
    private val vin = "LNTSP000000000001"
    /**
     * Used where a command must get no answer and end by timeout.
     */
    private val offlineVin = "LNTSP000000000002"


    /** Runs the main looper (the SDK's scope), its clock moving [stepMillis] a round (about real time by default), until [ok]. */
    private fun <T> await(read: suspend () -> T, stepMillis: Long = 20, ok: (T) -> Boolean): T {
        // A 30 s wall-clock limit; when it runs out the last value is returned anyway, so the
        // caller's assertion is what fails.
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            // Moves the looper clock by stepMillis and runs what is due. With the 20 ms default,
            // 100 rounds advance it 2 s.
            ShadowLooper.idleMainLooper(stepMillis, TimeUnit.MILLISECONDS)
            val value = runBlocking { read() }
            if (ok(value) || System.currentTimeMillis() > end) return value
            // Gives the broker, the HTTP server and the SDK's own threads real time between
            // rounds.
            Thread.sleep(20)
        }
    }

    /**
     * Starts the stand-in on the port the app's start was pointed at (with [broker], a broker that carries its
     * results; without, MQTT is refused and results are polled), signed in as u1 with [vin] chosen.
     */
    private fun start(broker: Boolean): TspServer {
        // The broker's stop goes into closing before the server's, so the reverse close in stop
        // shuts the server down first.
        if (broker) startBroker(mqttPort).also { closing += AutoCloseable { it.stopServer() } }
        // The broker URL goes in only when a broker runs; otherwise null is passed.
        val server = TspServer(javaClass.getResource("/tsp-data.json")!!.path, tspPort, mqttUrl.takeIf { broker })
        closing += server
        // Clears what an earlier test left before signing in as u1.
        clearSession()
        tbox.setVehicleParams("u1", "token-u1")
        PreferencesHelper.putString(TBoxManager.DEFAULT_VIN, vin)
        tbox.setCurrentVehicle(vin)
        return server
    }

    /**
     * Signs out and waits until the stores are cleared: the SDK's DataStore edits run on the main
     * looper, and one left queued when a test ends would hold every later edit in the JVM.
     */
    private fun clearSession() {
        // Signs the SDK out; the store edits it starts are only seen to finish by the await that
        // follows.
        LionDigitalManager.getInstance().release()
        // Done once both the SDK's platform entry and the MQTT user name are null or empty.
        await({ app.digitalSdkDataStore.data.first()[DIGITAL_TSP_PLATFORM].isNullOrEmpty() &&
            app.ntspDataStore.data.first()[mqttUserNameKey].isNullOrEmpty() }) { it }
        // About 500 ms more of looper rounds, so edits still queued behind the cleared stores also
        // run.
        repeat(25) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20) }
    }

    @After
    fun stop() {
        clearSession()
        // Reversed so the server added last closes before the broker added first.
        closing.reversed().forEach { it.close() }
    }

    private fun mqttConnected() = GlobalContext.get().get<NtspMqttManager>().mqttConnectState.value

    /** Each callback as (code, errorCode, command type). */
    private fun listen(): MutableList<Triple<Int, String, CmdTask>> {
        // Copy-on-write because callbacks may arrive on other threads while the test reads the
        // list.
        val heard = CopyOnWriteArrayList<Triple<Int, String, CmdTask>>()
        TBoxManager.getRemoteControlManager().addListener(object : CmdTaskListener {
            override fun onResponse(cmdTaskDesc: CmdTaskDesc, assemblyId: String, response: String) {}
            override fun onCommandError(cmdTaskDesc: CmdTaskDesc, code: Int, errorCode: String, message: String, codeList: List<Map<String, String>>) {
                heard += Triple(code, errorCode, cmdTaskDesc.task)
            }
        })
        return heard
    }

    private fun state(server: TspServer, vin: String, signal: String) =
        server.data.getAsJsonObject("ntsp").getAsJsonObject("vehicles").getAsJsonObject(vin)
            .getAsJsonObject("state").get(signal).asString

    @Test
    fun mqttCredentialsAreStoredAndTheConnectionSubscribes() {
        start(broker = true)
        // Waits for the client id, the last of the MQTT credentials the assertions read.
        val prefs = await({ app.ntspDataStore.data.first() }) { it[mqttClientIdKey].orEmpty().isNotEmpty() }
        assertEquals("YOUR_BRAND_ID_u1", prefs[mqttUserNameKey])
        // Two topics: one built from the user id u1 and one from the chosen VIN.
        assertEquals(setOf("app/YOUR_BRAND_ID/u1/account/msgCenter/msg", "app/YOUR_BRAND_ID/$vin/account/msgCenter/otaUpgrade/msg"),
            prefs[mqttTopicsKey])
        assertTrue(prefs[mqttClientIdKey]!!.startsWith("APP_YOUR_BRAND_ID_u1_"))
        // Only a subscribed connection can carry command results, which the next test depends on.
        assertTrue(await({ mqttConnected() }) { it })
    }

    @Test
    fun commandGoesOutOverHttpAndItsResultComesBackByMqtt() {
        val server = start(broker = true)
        // The listener is added only once MQTT is up, so the result can come over it.
        await({ mqttConnected() }) { it }
        val heard = listen()
        tbox.sendCommand(CmdTask.LockControl(1))
        // Waits for code 3; the next line checks that exactly 1 and then 3 were heard, with
        // nothing between them.
        await({ heard.map { it.first } }) { 3 in it }
        assertEquals(listOf(1, 3), heard.map { it.first })
        assertEquals(CmdTask.LockControl(1), heard.last().third)
        // The server's own data shows the lock was applied, not just reported.
        assertEquals("1", state(server, vin, "doorLockStatus"))
    }

    @Test
    fun withMqttSilentTheResultIsPolledAndAnOfflineVehicleTimesOut() {
        // No broker: MQTT is refused, so the result has to come by polling.
        val server = start(broker = false)
        val heard = listen()
        tbox.sendCommand(CmdTask.LockControl(1))
        await({ heard.map { it.first } }) { 3 in it }
        assertEquals(listOf(1, 3), heard.map { it.first })
        assertEquals("1", state(server, vin, "doorLockStatus"))

        // Cleared so the offline car's callbacks are checked on their own.
        heard.clear()
        tbox.setCurrentVehicle(offlineVin)
        tbox.sendCommand(CmdTask.LockControl(0))
        // Waits on the error code rather than the numeric code; the timeout is 8 s of looper time.
        await({ heard.map { it.second } }) { "CV14" in it }
        assertEquals(listOf(1 to "", 4 to "CV14"), heard.map { it.first to it.second })
        // The offline car's state still reads "1", not the 0 this command asked for.
        assertEquals("1", state(server, offlineVin, "doorLockStatus"))
    }

    /** The offline car's command times out while the online car's waits behind it; the timeout drops only its own seq. */
    @Test
    fun aTimedOutCommandDoesNotTakeTheNextCommandsResult() {
        val server = start(broker = false)
        val heard = listen()
        tbox.setCurrentVehicle(offlineVin)
        tbox.sendCommand(CmdTask.LockControl(0))
        // Code 1 is heard first, so the offline command is pending before the clock moves.
        await({ heard.map { it.first } }) { 1 in it }
        // Over one poll round (1.5 s) apart, so a poll falls between the first timeout and the second.
        val sentAt = SystemClock.uptimeMillis()
        // More than 2 s of looper time passes before the second command; with the 8 s timeout the
        // first is still pending when it goes out.
        await({ SystemClock.uptimeMillis() }) { it > sentAt + 2_000 }
        tbox.setCurrentVehicle(vin)
        tbox.sendCommand(CmdTask.LockControl(1))
        // Two end codes (3 or above), one per command, in the order they came.
        val ends = await({ heard.filter { it.first >= 3 } }) { it.size == 2 }
        // The offline command ends with CV14 and the online one with an empty error code, so the
        // timeout did not take the online command's result.
        assertEquals(listOf(CmdTask.LockControl(0) to "CV14", CmdTask.LockControl(1) to ""), ends.map { it.third to it.second })
        assertEquals("1", state(server, vin, "doorLockStatus"))
    }

    @Test
    fun statusLoopStoresRealtimeDataInRoomAndTheViewModelCarriesIt() {
        val server = start(broker = false)
        // The activity is started before the loop is.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        TBoxManager.getRemoteControlManager().startVehicleStateLoop(1)
        val db = GlobalContext.get().get<DigitalDatabase>()
        // Rows come from Room, keyed by VIN; waits until a soc row exists.
        val rows = await({ db.vehicleSignalDao().observeByVin(vin).first() }) { rows -> rows.any { it.signalName == "soc" } }
        assertEquals("80", rows.first { it.signalName == "soc" }.signalValue)
        // A new view model reads the same stored data, so it must show the mileage the loop
        // fetched.
        val live = CarControlStatusViewModel().vehicleRealtimeLiveData
        val json = await({ live.value }) { it != null }
        assertEquals("1234", JsonParser.parseString(json).asJsonObject.get("mileage").asString)

        // Fetches fail while the stand-in knows no such vehicle (the loop interval is 10 s); then the loop still brings the next state.
        val vehicles = server.data.getAsJsonObject("ntsp").getAsJsonObject("vehicles")
        // Removing the vehicle makes the server's fetches fail. The soc change to 79 is made on
        // the detached object, so it can only appear after the vehicle is added back.
        val car = vehicles.remove(vin).asJsonObject
        car.getAsJsonObject("state").addProperty("soc", "79")
        val failingFrom = SystemClock.uptimeMillis()
        // 25 s of looper time in 500 ms steps; with a 10 s interval at least two rounds of the
        // loop fail.
        await({ SystemClock.uptimeMillis() }, stepMillis = 500) { it > failingFrom + 25_000 }
        vehicles.add(vin, car)
        // The row must change to 79, which shows the loop kept running through the failures.
        val next = await({ db.vehicleSignalDao().observeByVin(vin).first() }, stepMillis = 500) { rows -> rows.firstOrNull { it.signalName == "soc" }?.signalValue == "79" }
        assertEquals("79", next.first { it.signalName == "soc" }.signalValue)
    }

    @Test
    fun aCommandForAnotherVehicleIsTrackedByTheSeqItSends() {
        // Starting selects vin, so the offline VIN below is not the current vehicle.
        start(broker = false)
        val (seq, request) = runBlocking {
            // Maps a command that names its own VIN, without sending it.
            GlobalContext.get().get<CmdTaskPayloadMapper>().map(CmdTask.TheftRemind(1, offlineVin)).getOrThrow()
        }
        // The seq starts with the VIN the command names, not the current one.
        assertTrue(seq.startsWith("$offlineVin-"))
        // The same seq is in the request body, so a result carrying it can be matched to this
        // command.
        assertEquals(seq, request.second["seq"]!!.jsonPrimitive.content)
    }

    @Test
    fun dataRequestsReturnTheStandInsData() {
        start(broker = false)
        // Waits for a TBoxManager callback. Each answer must be a String, or the cast fails.
        fun call(request: (ResultCallback<Any?>) -> Unit): String {
            var answer: Any? = null
            request { answer = it }
            return await({ answer }) { it != null } as String
        }
        // A failure is turned into "failure <code>", so the wait ends on either outcome and the
        // assertion shows the code.
        fun sdkCall(request: NTSPDataRequest): String {
            var answer: String? = null
            LionDigitalManager.getInstance().getVehicleDataManager().requestVehicleData(request, object : OnResultCallback<String?> {
                override fun onSuccess(result: String?) { answer = result }
                override fun onFailure(code: String, msg: String, throwable: Throwable?) { answer = "failure $code" }
            })
            return await({ answer }) { it != null }!!
        }
        fun json(s: String) = JsonParser.parseString(s).asJsonObject

        // As TBoxManager.loadUserVehicleList and getAvailableVehicles ask (their CMS filter is the backend's).
        assertEquals(2, json(sdkCall(NTSPDataRequest.UserVehicleList())).getAsJsonArray("vehicleList").size())
        assertEquals("rc_lock", json(sdkCall(NTSPDataRequest.Permissions(vin, "7", listOf(1)))).getAsJsonArray("data")[0].asJsonObject.get("code").asString)

        assertEquals("white", json(call { tbox.getVehicleDetail(it) }).get("color").asString)
        assertEquals("80", json(call { tbox.getChargeInfo(it) }).get("soc").asString)
        // Adds an authorization and keeps the id the server gave it for the steps below.
        val added = json(call { tbox.addAuthorization("""{"authorizedPhone":"13900000000","levelFlag":2}""", it) })
        val id = added.getAsJsonObject("result").get("id").asString
        // Raises that entry's levelFlag to 3; the next listing must show it.
        call { tbox.updateAuthorization("""{"id":"$id","levelFlag":"3"}""", it) }
        fun list() = json(call { tbox.queryAuthorizationList(it) }).getAsJsonObject("result").getAsJsonArray("list")
        assertEquals("3", list().first { it.asJsonObject.get("id").asString == id }.asJsonObject.get("levelFlag").asString)
        call { tbox.removeAuthorization(id, it) }
        // After removal only the entry with id 1 is left.
        assertEquals(listOf("1"), list().map { it.asJsonObject.get("id").asString })
        // An unknown VIN still calls back with success, carrying a JSON object with an error
        // field.
        assertTrue(json(call { tbox.getVehicleDetailByVin(it, "NOVIN") }).has("error"))
    }

    /** The home-screen widget asks to log in, then shows the car from the status broadcast; its lock button locks the car. */
    @Test
    fun widgetShowsTheCarFromTheBroadcastAndItsLockButtonLocksTheCar() {
        val server = start(broker = true)
        await({ mqttConnected() }) { it }
        // Robolectric's widget shadow creates the widget and keeps its view to query.
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(PickupControlWidget::class.java, PickupR.layout.widget_layout)
        // Reads the widget's current views, so each lookup sees the latest update.
        fun view(view: Int): View = widgets.getViewFor(id)!!.findViewById<View>(view)!!
        fun text(view: Int) = (view(view) as TextView).text.toString()
        fun update(status: String) {
            // Scoped to the app's package, so only its own receiver gets the status.
            app.sendBroadcast(Intent(PickupControlWidget.ACTION_UPDATE).setPackage(app.packageName).putExtra("data", status))
            // Runs the receiver, which redraws the widget before the checks.
            ShadowLooper.idleMainLooper()
        }
        // Before a token exists the widget shows its sign-in text.
        assertEquals("登录EXAMPLE", text(PickupR.id.tv_login_to_app))

        // With an access token stored, the next update shows the car.
        PreferencesHelper.putString("access_token", "token-1")
        update("""{"mileageSurplus":"420","oilRemain":"40","time":"2026-12-16 08:30:00"}""")
        assertEquals(View.VISIBLE, view(PickupR.id.ll_default_car).visibility)
        // Remaining range, litres with an L added, and the status time without year or seconds.
        assertEquals(listOf("420", "40L", "12-16 08:30"),
            listOf(text(PickupR.id.tv_oil), text(PickupR.id.tv_oil_remain), text(PickupR.id.tv_update_time)))
        // With no litres the fuel bar shows the percentage; with no fuel at all the status time still shows.
        update("""{"oilSurplus":"55","time":"2026-12-16 08:40:00"}""")
        // With only oilSurplus, 55 becomes the progress bar's value.
        assertEquals(55, (view(PickupR.id.oil_progressBar) as ProgressBar).progress)
        update("""{"time":"2026-12-16 09:00:00"}""")
        // A status with no fuel fields still updates the time.
        assertEquals("12-16 09:00", text(PickupR.id.tv_update_time))

        // The click starts the app with widget_click set to 1; starting MainActivity with that
        // intent is what sends the lock.
        view(PickupR.id.ll_lock).performClick()
        val clicked = shadowOf(app).nextStartedActivity
        assertEquals(1, clicked.getIntExtra("widget_click", 0))
        Robolectric.buildActivity(MainActivity::class.java, clicked).setup()
        // Waits until the server records the lock.
        assertEquals("1", await({ state(server, vin, "doorLockStatus") }) { it == "1" })
    }
}
