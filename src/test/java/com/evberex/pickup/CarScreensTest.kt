/*
 * Drives the car status, charge centre, charge-time and car location screens under Robolectric
 * against a local TSP server, an MQTT broker and the test backend. It checks what the screens show
 * from the vehicle's realtime data and which commands reach the server's vehicle state. Each test
 * begins in start(), which signs in, chooses the VIN and waits for realtime data. Each ends in
 * stop(), which signs out and then closes everything in closing, newest first. Screens are opened
 * from the Intents the vehicle-control screen sends, and every wait goes through await, which
 * advances the main looper while network threads run in real time.
 */
package com.evberex.pickup

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.common.prefs.PreferencesHelper
import app.res.app.StyleResIds
import app.res.app.ViewResIds
import com.evberex.car_control.tbox.TBoxManager
import com.evberex.car_control.tbox.model.CarControlStatusViewModel
import com.evberex.car_control.tbox.ui.CarLocationActivity
import com.evberex.car_control.tbox.ui.CarStatusActivity
import com.evberex.car_control.tbox.ui.ChargeCenterActivity
import com.evberex.car_control.tbox.ui.ChargeTimeSelectActivity
import com.evberex.car_control.tbox.views.LoadingDialog
import com.evberex.common.permission.ui.DevicePermissionActivity
import com.evberex.lion.digital.core.DIGITAL_TSP_PLATFORM
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.freePort
import com.evberex.lion.startBroker
import com.evberex.lion.sdk.LionDigitalManager
import com.google.gson.JsonParser
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tsp.TspServer

/**
 * The car status, charge centre and car location screens, started from the Intents the
 * vehicle-control screen's buttons (and its map) send, on the realtime data of the TSP stand-in (with a Moquette
 * broker) and the backend stand-in's PIN check, all on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
class CarScreensTest {
    /**
     * This is read on each use, so it returns the Application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Holds what must be shut down after a test. stop() closes the list in reverse, so screens and
     * Intent sources added during a test go first, then the TSP server, and last the broker that
     * start() added first.
     */
    private val closing = ArrayList<AutoCloseable>()
    /**
     * Set in start() before each test; the car status test closes it itself to make sends fail.
     */
    private lateinit var tsp: TspServer


    /**
     * Polls read until ok accepts the value, for at most 30 seconds of wall time. Each pass moves
     * the looper's clock 20 ms, then sleeps 20 ms so network and broker threads can deliver. It
     * returns the accepted value, so callers wait and fetch in one step.
     */
    private fun <T> await(read: () -> T, ok: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            val value = read()
            if (ok(value)) return value
            // check throws IllegalStateException with the last value read, so a timeout fails the
            // test showing what was last seen.
            check(System.currentTimeMillis() < end) { "timed out, last: $value" }
            Thread.sleep(20)
        }
    }

    /**
     * Returns the signal's JSON text, not its value. A string keeps its quotes, so airTemperature
     * is compared with "30" in quotes, while the numeric appointSwitch is compared with 1 bare; a
     * missing signal gives null.
     */
    private fun state(signal: String) = tsp.data.getAsJsonObject("ntsp").getAsJsonObject("vehicles")
        .getAsJsonObject(VIN).getAsJsonObject("state").get(signal)?.toString()

    /**
     * The first child of the content frame is the root of the layout the activity set.
     */
    private fun root(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    /** Started screens are destroyed after the test, so that their listeners leave the SDK. */
    private fun <A : Activity> launch(type: Class<A>, intent: Intent) =
        Robolectric.buildActivity(type, intent).setup().also { controller -> closing += AutoCloseable { controller.pause().stop().destroy() } }

    /**
     * Built like launch, so the screen is still torn down after the test, but returns the activity
     * instead of its controller.
     */
    private fun <A : Activity> open(type: Class<A>, intent: Intent): A = launch(type, intent).get()

    /** The Intent the vehicle-control screen sends when [press]ed. */
    private fun fromControlScreen(press: (ControlScreen) -> Intent) = ControlScreen().also { closing += it }.let(press)

    /**
     * Waits until the DialogFragment with that tag exists and has created its view, then returns
     * that view.
     */
    private fun dialogView(activity: FragmentActivity, tag: String) =
        await({ activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment? }) { it?.view != null }!!.requireView()

    /** Sets [centre]'s appointment on the charge-time screen it starts: [hour]:[minute] for [hours] h, [option] once or daily. */
    private fun appoint(centre: ChargeCenterActivity, hour: Int, minute: Int, hours: Int, option: Int): Intent {
        // This label starts the charge-time screen for a result. Robolectric only records that
        // start, so the screen is built from the recorded Intent and its result is handed back by
        // hand at the end.
        root(centre).findViewById<View>(ViewResIds.progressLabelFive)!!.performClick()
        val asked = shadowOf(centre).nextStartedActivityForResult
        val select = open(ChargeTimeSelectActivity::class.java, asked.intent)
        select.findViewById<View>(ViewResIds.chargeTimeItem)!!.performClick()
        dialogView(select, "TimePicker").apply {
            findViewById<NumberPicker>(ViewResIds.hourPicker)!!.value = hour
            findViewById<NumberPicker>(ViewResIds.minutePicker)!!.value = minute
            findViewById<View>(ViewResIds.tvConfirm)!!.performClick()
        }
        select.findViewById<View>(ViewResIds.chargeDurationItem)!!.performClick()
        dialogView(select, "HourPicker").apply {
            // Here the hour picker gives the duration, so 3 hours becomes timeConsuming 180
            // minutes in the daily test.
            findViewById<NumberPicker>(ViewResIds.hourPicker)!!.value = hours
            findViewById<View>(ViewResIds.tvConfirm)!!.performClick()
        }
        // option is a view ID, onceOption or dailyOption, clicked to choose how the appointment
        // repeats.
        select.findViewById<View>(option)!!.performClick()
        select.findViewById<View>(ViewResIds.saveButton)!!.performClick()
        // receiveResult hands the saved Intent to the charge centre as if the charge-time screen
        // had finished with RESULT_OK; the same Intent is returned so tests can check its extras.
        return shadowOf(select).resultIntent.also { shadowOf(centre).receiveResult(asked.intent, Activity.RESULT_OK, it) }
    }

    private fun signOut() {
        LionDigitalManager.getInstance().release()
        // Waits until the SDK's store has dropped its TSP platform entry, which shows the release
        // has taken effect.
        await({ runBlocking { app.digitalSdkDataStore.data.first()[DIGITAL_TSP_PLATFORM].isNullOrEmpty() } }) { it }
        // A further 25 rounds of 20 ms, about half a second, let work the release posted to the
        // main looper finish before the next step.
        repeat(25) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20) }
    }

    /** Signed in as u1 with the stand-in's car chosen, its status loop running, as the vehicle-control screen leaves it. */
    @Before
    fun start() {
        TestBackend.start()
        PreferencesHelper.putString("access_token", TestBackend.TOKEN)
        // The broker must be up before the TSP server below is given its URL; its stop is
        // registered first, so it is closed last.
        startBroker(mqttPort).also { closing += AutoCloseable { it.stopServer() } }
        // The server loads its vehicle data from the tsp-car.json test resource, which state()
        // later reads back.
        tsp = TspServer(javaClass.getResource("/tsp-car.json")!!.path, tspPort, "tcp://127.0.0.1:$mqttPort")
        closing += tsp
        // Signing out first drops any session an earlier test left, before the vehicle parameters
        // for u1 are set.
        signOut()
        TBoxManager.getInstance().setVehicleParams("u1", "token-u1")
        // The default VIN and the lever flag are stored here, so the screens opened later find the
        // chosen car.
        PreferencesHelper.putString(TBoxManager.DEFAULT_VIN, VIN)
        PreferencesHelper.putString("control_default_lever_flag", "1")
        TBoxManager.getInstance().setCurrentVehicle(VIN)
        TestBackend.home(true)
        // Starts the realtime status loop with argument 1. The wait below returns only once a
        // payload containing frontLeftDoor reaches the view model's LiveData, so every test starts
        // with status present.
        TBoxManager.getRemoteControlManager().startVehicleStateLoop(1)
        val live = CarControlStatusViewModel().vehicleRealtimeLiveData
        await({ live.value }) { it != null && it.contains("frontLeftDoor") }
    }

    @After
    fun stop() {
        // Signing out before the servers close lets the SDK release while TSP and broker are still
        // reachable.
        signOut()
        closing.reversed().forEach { it.close() }
    }

    @Test
    fun carStatusShowsTheOuterStateAndSendsInnerCommandsBehindThePin() {
        // The Intent comes from clicking car_status on the control screen; the controller is kept
        // because the test rotates the screen twice.
        val status = launch(CarStatusActivity::class.java, fromControlScreen { it.click(R.id.car_status) })
        // A function, not a value, because each recreate replaces the activity and its views.
        fun root() = root(status.get())
        val opened = app.getString(StyleResIds.status_open)
        val closed = app.getString(StyleResIds.status_closed)
        fun text(id: Int) = root().findViewById<TextView>(id)!!.text.toString()
        // Waiting on the front-left door label first ensures realtime data is bound before the
        // other labels are read together.
        await({ text(R.id.frontLeftDoorText) }) { it == opened }
        // Expected in order: front-left window open, back-right window and door lock closed, range
        // 420, odometer 1234, then the alarm status text.
        assertEquals(listOf(opened, closed, closed, "420", "1234", "异常"), listOf(R.id.frontLeftWindowText,
            R.id.backRightWindowText, R.id.doorLockText, R.id.rangeText, R.id.odometerText, R.id.alarmStatusText).map(::text))
        assertEquals(false, root().findViewById<View>(R.id.backRightWindowText)!!.isEnabled)
        // After a rotation the outer tab still shows the pure-electric range.
        status.recreate()
        await({ text(R.id.rangeText) }) { it == "420" }
        // The tire pressure page opens as a child fragment of the outer tab, so the fragment
        // holding the entry is found first and its child manager is searched by tag.
        root().findViewById<View>(R.id.tirePressureEntry)!!.performClick()
        val outer = status.get().supportFragmentManager.fragments.first { it.view?.findViewById<View>(R.id.tirePressureEntry) != null }
        await({ outer.childFragmentManager.findFragmentByTag("TirePressureFragment") }) { it?.view != null }

        // The inner tab: rapid heat asks for the PIN; a rotation closes the prompt, which has lost the command.
        root().findViewById<View>(R.id.rapidHeat)!!.performClick()
        // Waits only for the PIN prompt to appear; no PIN is typed before the rotation.
        dialogView(status.get(), "VehCtrlPwdVerifyFragment")
        status.recreate()
        // Idling lets the re-created activity settle before the prompt's absence is checked.
        ShadowLooper.idleMainLooper()
        assertEquals(null, status.get().supportFragmentManager.findFragmentByTag("VehCtrlPwdVerifyFragment"))
        // Asked again, the command goes to the car, and its result is shown.
        root().findViewById<View>(R.id.rapidHeat)!!.performClick()
        // Typing the six-digit PIN submits it; the command then reaches the TSP server, whose
        // airTemperature becomes the quoted string 30.
        dialogView(status.get(), "VehCtrlPwdVerifyFragment").findViewById<EditText>(ViewResIds.pwd_input)!!.setText("123456")
        await({ state("airTemperature") }) { it == "\"30\"" }
        await({ ShadowToast.getTextOfLatestToast() }) { it == "执行成功" }

        // With the TSP unreachable the send fails: the loading dialog closes and says so.
        closing -= tsp
        // It was taken out of closing just before, so stop() does not close it a second time.
        tsp.close()
        root().findViewById<View>(R.id.rapidHeat)!!.performClick()
        // Read right after the click: the loading dialog must be the latest dialog and showing
        // before the failure arrives.
        val loading = ShadowDialog.getLatestDialog() as LoadingDialog
        assertTrue(loading.isShowing)
        // The failed send must close the loading dialog; the toast is then matched on its ending
        // only.
        await({ loading.isShowing }) { !it }
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("发送失败"))
    }

    @Test
    fun chargeCentreShowsTheChargeAndSendsTheChosenAppointment() {
        // The Intent comes from the charge_center button; open returns the activity because this
        // test never rotates it.
        val centre = open(ChargeCenterActivity::class.java, fromControlScreen { it.click(R.id.charge_center) })
        val root = root(centre)
        // Waits for the charging-state label from realtime data before the 80% charge label is
        // read.
        await({ root.findViewById<TextView>(ViewResIds.progressLabelFour)!!.text.toString() }) { it == "充电中" }
        assertEquals("80%", root.findViewById<TextView>(ViewResIds.progressLabelOne)!!.text.toString())

        // Sets a daily appointment at 22:30 lasting 3 hours.
        val chosen = appoint(centre, 22, 30, 3, ViewResIds.dailyOption)
        // The result Intent carries the time as text, type 1 for the daily option and the duration
        // as the string 3.
        assertEquals(listOf("22:30", 1, "3"), listOf(chosen.getStringExtra("date"), chosen.getIntExtra("type", -1), chosen.getStringExtra("hour")))

        // Clicking the header sends the chosen appointment, but only after the PIN prompt is
        // answered.
        root.findViewById<View>(ViewResIds.progressHeaderText)!!.performClick()
        dialogView(centre, "VehCtrlPwdVerifyFragment").findViewById<EditText>(ViewResIds.pwd_input)!!.setText("123456")
        await({ state("appointSwitch") }) { it == "1" }
        val plan = JsonParser.parseString(state("appointPlans")).asJsonArray.single().asJsonObject
        // startTime is minutes after midnight and timeConsuming is minutes of charging: 22 × 60 +
        // 30 = 1350 and 3 × 60 = 180.
        assertEquals(listOf(1, 1350, 180), listOf("switchStatus", "startTime", "timeConsuming").map { plan.get(it).asInt })
        // A daily plan lists every day from 1 to 7; sorting makes the check independent of their
        // order.
        assertEquals((1..7).toList(), plan.getAsJsonArray("cycleData").map { it.asInt }.sorted())
    }

    @Test
    fun chargeCentreShowsTheOneOffAppointmentItSetBehindThePin() {
        val centre = open(ChargeCenterActivity::class.java, fromControlScreen { it.click(R.id.charge_center) })
        val root = root(centre)
        // Sets a one-off appointment at 21:15 lasting 4 hours.
        appoint(centre, 21, 15, 4, ViewResIds.onceOption)
        root.findViewById<View>(ViewResIds.progressHeaderText)!!.performClick()
        dialogView(centre, "VehCtrlPwdVerifyFragment").findViewById<EditText>(ViewResIds.pwd_input)!!.setText("123456")
        // The header turns activated once the sent appointment shows as in effect.
        await({ root.findViewById<View>(ViewResIds.progressHeaderText)!!.isActivated }) { it }
        // The end time is the start plus the duration and wraps past midnight: 21:15 + 4 h gives
        // 01:15.
        assertEquals("单次 21:15 - 01:15", root.findViewById<TextView>(ViewResIds.progressLabelFive)!!.text.toString())
    }

    @Test
    fun chargeTimePickersSurviveRotation() {
        val centre = open(ChargeCenterActivity::class.java, fromControlScreen { it.click(R.id.charge_center) })
        root(centre).findViewById<View>(ViewResIds.progressLabelFive)!!.performClick()
        // launch keeps the controller so the charge-time screen can be rotated.
        val select = launch(ChargeTimeSelectActivity::class.java, shadowOf(centre).nextStartedActivityForResult.intent)
        // Reads through select.get() each time, since recreate swaps the activity.
        fun label(id: Int) = select.get().findViewById<TextView>(id)!!.text.toString()
        // Re-created pickers report to the re-created screen.
        select.get().findViewById<View>(ViewResIds.chargeTimeItem)!!.performClick()
        dialogView(select.get(), "TimePicker")
        // Rotates while the time picker is open: the restored dialog must still report to the new
        // activity, which the confirm and label check below prove.
        select.recreate()
        dialogView(select.get(), "TimePicker").apply {
            assertEquals("充电时间", findViewById<TextView>(ViewResIds.tvTitle)!!.text.toString())
            findViewById<NumberPicker>(ViewResIds.hourPicker)!!.value = 5
            findViewById<NumberPicker>(ViewResIds.minutePicker)!!.value = 40
            findViewById<View>(ViewResIds.tvConfirm)!!.performClick()
        }
        // Hour 5 and minute 40 give the zero-padded label 05:40.
        assertEquals("05:40", label(ViewResIds.detailLabelFour))
        // The hour picker keeps the hour chosen before the rotation.
        select.get().findViewById<View>(ViewResIds.chargeDurationItem)!!.performClick()
        // 7 is set but not confirmed before the rotation, so the confirm after it shows whether
        // the restored picker kept 7.
        dialogView(select.get(), "HourPicker").findViewById<NumberPicker>(ViewResIds.hourPicker)!!.value = 7
        select.recreate()
        dialogView(select.get(), "HourPicker").apply {
            assertEquals("选择时间", findViewById<TextView>(ViewResIds.tvTitle)!!.text.toString())
            findViewById<View>(ViewResIds.tvConfirm)!!.performClick()
        }
        assertEquals("7小时", label(ViewResIds.detailLabelFive))
    }

    @Test
    fun chargeCentrePollsAgainWhenTheResultCameWhileInTheBackground() {
        // launch keeps the controller so the screen can be sent to the background and brought
        // back.
        val centre = launch(ChargeCenterActivity::class.java, fromControlScreen { it.click(R.id.charge_center) })
        // Captured once: the activity is paused and resumed but never re-created, so this stays
        // the view on screen.
        val header = root(centre.get()).findViewById<View>(ViewResIds.progressHeaderText)!!
        appoint(centre.get(), 21, 15, 4, ViewResIds.onceOption)
        header.performClick()
        dialogView(centre.get(), "VehCtrlPwdVerifyFragment").findViewById<EditText>(ViewResIds.pwd_input)!!.setText("123456")
        val loading = await({ ShadowDialog.getLatestDialog() }) { it is LoadingDialog && it.isShowing }
        // The screen is stopped while the loading dialog still waits for the result.
        centre.pause().stop()
        // Once the command has reached the server, the extra half second of looper rounds lets the
        // result arrive while the screen is still stopped.
        await({ state("appointSwitch") }) { it == "1" }
        repeat(25) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        centre.restart().resume()
        // After restart and resume the header must turn activated and the loading dialog must have
        // closed, showing the result was picked up on return.
        await({ header.isActivated }) { it }
        assertEquals(false, loading.isShowing)
    }

    @Test
    fun carLocationShowsTheCarAndAfterThePermissionThePhone() {
        // Given as longitude, latitude and a third field; the phone marker below shows 31.25,
        // 121.45 from it. The finally block clears it so other tests see no position.
        System.setProperty("pickup.location", "121.45,31.25,310101")
        try {
            // A down and up at (1, 1) on the control screen's map count as a tap and yield the
            // Intent for the car location screen.
            val touch = fromControlScreen { screen -> screen.press { root -> root.requireViewById<View>(R.id.mapView).let { map ->
                listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { map.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) } } } }
            val activity = open(CarLocationActivity::class.java, touch)
            // The location screen first starts the permission screen, which is then built from
            // that Intent.
            val asked = shadowOf(activity).nextStartedActivity
            val asker = open(DevicePermissionActivity::class.java, asked)
            val request = shadowOf(asker).lastRequestedPermission
            // Robolectric does not answer permission requests, so the permissions are granted on
            // the app and the all-granted result is delivered by hand.
            shadowOf(app).grantPermissions(*request.requestedPermissions)
            asker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            val map = (activity.findViewById<View>(ViewResIds.mapView)!! as com.amap.api.maps2d.MapView).map
            // Two markers appear once the phone position is known: the car first, then the phone.
            val markers = await({ map.mapScreenMarkers }) { it.size == 2 }
            // The car's position comes from the TSP data at 31.2, 121.4; the phone's comes from
            // pickup.location with latitude and longitude put in that order.
            assertEquals(listOf(31.2 to 121.4, 31.25 to 121.45), markers.map { it.position.latitude to it.position.longitude })
            // The title shows the car's coordinates with five decimals.
            await({ activity.findViewById<TextView>(ViewResIds.mapTitleText)!!.text.toString() }) { it == "31.20000, 121.40000" }
            activity.findViewById<View>(ViewResIds.mapIconImage)!!.performClick()
            assertNotNull(await({ activity.supportFragmentManager.findFragmentByTag("MapSelectionBottomSheet") }) { it != null })
        } finally {
            System.clearProperty("pickup.location")
        }
    }

    /** The app's start reads the NTSP settings, so they point at fixed ports picked before it; each test starts the stand-ins there. */
    companion object {
        /**
         * start() sets this VIN as default and current, and state() reads the vehicle under this
         * key.
         */
        const val VIN = "LCAR0000000000001"
        /**
         * freePort runs once per class load, and the servers each test starts must bind these same
         * two ports.
         */
        private val tspPort = freePort()
        private val mqttPort = freePort()

        /**
         * Runs before any test in the class, so the URLs are in place when the app reads them.
         */
        @JvmStatic
        @BeforeClass
        fun settings() {
            System.setProperty("ntsp_host_url", "http://127.0.0.1:$tspPort")
            System.setProperty("ntsp_mqtt_server_url", "tcp://127.0.0.1:$mqttPort")
        }

        /**
         * Clears the URLs so test classes run later in the same JVM do not read them.
         */
        @JvmStatic
        @AfterClass
        fun clearSettings() {
            System.clearProperty("ntsp_host_url")
            System.clearProperty("ntsp_mqtt_server_url")
        }
    }
}
