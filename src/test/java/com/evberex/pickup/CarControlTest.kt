package com.evberex.pickup

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.common.prefs.PreferencesHelper
import app.lion.CmdTaskDesc
import com.evberex.car_control.tbox.TBoxManager
import com.evberex.car_control.tbox.model.PermissionsBean
import com.evberex.car_control.tbox.model.VehicleBean
import com.evberex.car_control.tbox.ui.ForgetPwdDialog
import com.evberex.car_control.tbox.ui.VehicleControlFragment
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.freePort
import com.evberex.lion.startBroker
import com.evberex.pickup.activity.MainActivity
import com.evberex.pickup.fragment.CarListFragment
import com.evberex.lion.digital.core.DIGITAL_TSP_PLATFORM
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.sdk.CmdTaskListener
import com.evberex.lion.sdk.LionDigitalManager
import com.evberex.lion.ntsp.data.datastore.mqttUserNameKey
import com.evberex.lion.ntsp.data.datastore.ntspDataStore
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.google.gson.JsonObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import tsp.TspServer

/**
 * The my-car tab, the vehicle-control screen and TBoxManager's vehicle calls against the backend
 * stand-in, the TSP stand-in and a Moquette broker on 127.0.0.1, signed in as the data's user u1.
 */
@RunWith(RobolectricTestRunner::class)
class CarControlTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val tbox get() = TBoxManager.getInstance()
    private val closing = ArrayList<AutoCloseable>()
    private lateinit var tsp: TspServer
    private val one = "LCTRL000000000001"
    private val three = "LCTRL000000000003"

    /**
     * The app's start reads the NTSP settings, so they point at fixed ports picked before it; each test starts
     * the stand-ins it needs there. Without a broker MQTT is refused and results are polled.
     */
    companion object {
        private val tspPort = freePort()
        private val mqttPort = freePort()

        @JvmStatic
        @BeforeClass
        fun settings() {
            System.setProperty("ntsp_host_url", "http://127.0.0.1:$tspPort")
            System.setProperty("ntsp_mqtt_server_url", "tcp://127.0.0.1:$mqttPort")
        }

        @JvmStatic
        @AfterClass
        fun clearSettings() {
            System.clearProperty("ntsp_host_url")
            System.clearProperty("ntsp_mqtt_server_url")
        }
    }

    /** Runs the main looper, its clock following real time, until [ok]. */
    private fun <T> await(read: () -> T, ok: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            val value = read()
            if (ok(value)) return value
            if (System.currentTimeMillis() > end) throw AssertionError("still $value")
            Thread.sleep(20)
        }
    }

    /** Starts the stand-ins on the class's ports, signed in as u1; with [broker], a Moquette broker carries results. */
    private fun start(broker: Boolean) {
        TestBackend.start()
        PreferencesHelper.putString("access_token", TestBackend.TOKEN)
        if (broker) startBroker(mqttPort).also { closing += AutoCloseable { it.stopServer() } }
        tsp = TspServer(javaClass.getResource("/tsp-control.json")!!.path, tspPort, "tcp://127.0.0.1:$mqttPort".takeIf { broker })
        closing += tsp
        tbox.setVehicleParams("u1", "token-u1")
        PreferencesHelper.putString(TBoxManager.DEFAULT_VIN, null)
        PreferencesHelper.putString(TBoxManager.DEFAULT_LEVER_FLAG, null)
    }

    /** Signs out and waits until the SDK's store is cleared (its edits run on the main looper). */
    @After
    fun stop() {
        LionDigitalManager.getInstance().release()
        await({ runBlocking { app.digitalSdkDataStore.data.first()[DIGITAL_TSP_PLATFORM].isNullOrEmpty() &&
            app.ntspDataStore.data.first()[mqttUserNameKey].isNullOrEmpty() } }) { it }
        repeat(25) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        closing.reversed().forEach { it.close() }
    }

    private fun signal(vin: String, name: String) =
        tsp.data.getAsJsonObject("ntsp").getAsJsonObject("vehicles").getAsJsonObject(vin).getAsJsonObject("state").get(name).asString

    @Test
    fun vehicleListDefaultVehicleControllableVehiclesAndPermissions() {
        start(broker = false)
        var defaultVin: String? = null
        tbox.loadUserVehicleList { defaultVin = it }
        // The first vehicle the backend's CMS list lets the user control becomes the default.
        assertEquals(one, await({ defaultVin }) { it != null })
        assertEquals(one, PreferencesHelper.getString(TBoxManager.DEFAULT_VIN, null))

        var vehicles: List<VehicleBean>? = null
        tbox.getControllableVehicles { vehicles = it }
        // Vehicle 2 lacks vehicle control in the CMS list; vehicle 3 is authorised to the user.
        assertEquals(listOf(one, three), await({ vehicles }) { it != null }!!.map { it.vin })

        var permissions: Any? = null
        tbox.getAvailableVehicles { permissions = it }
        assertEquals(listOf("V_C_203", "V_C_202"), (await({ permissions }) { it != null } as List<*>).map { (it as PermissionsBean).code })
    }

    @Test
    fun controlScreenShowsStatusAsksThePinOnceSendsCommandsAndSwitchesVehicle() {
        start(broker = true)
        PreferencesHelper.putString(TBoxManager.DEFAULT_VIN, one)
        tbox.setCurrentVehicle(one)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = host.get()
        val fragment = VehicleControlFragment(callback.TabSwitchListener { })
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        fun text(id: Int) = root.requireViewById<TextView>(id).text.toString()

        // Status from the SDK's LiveData: range and battery of the default vehicle, the unlocked door as error tip.
        await({ text(R.id.tv13) }) { it == "420" }
        assertEquals("Pickup One", text(R.id.tv1))
        assertEquals("80%", text(R.id.tv14))
        assertEquals(View.VISIBLE, root.requireViewById<View>(R.id.frameLayout).visibility)
        assertEquals("1", text(R.id.tv9))

        // Tiles of the vehicle's permissions only: lock and find car.
        val tiles = root.requireViewById<RecyclerView>(R.id.recyclerView)
        await({ tiles.adapter!!.itemCount }) { it == 2 }
        val heard = CopyOnWriteArrayList<Int>()
        TBoxManager.getRemoteControlManager().addListener(object : CmdTaskListener {
            override fun onResponse(cmdTaskDesc: CmdTaskDesc, assemblyId: String, response: String) {}
            override fun onCommandError(cmdTaskDesc: CmdTaskDesc, code: Int, errorCode: String, message: String, codeList: List<Map<String, String>>) {
                heard += code
            }
        })
        fun pinDialog() = await({ activity.supportFragmentManager.findFragmentByTag("VehCtrlPwdVerifyFragment") as DialogFragment? }) { it?.view != null }!!
        fun clickTile() {
            tiles.measure(0, 0); tiles.layout(0, 0, 1080, 400)
            tiles.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<View>(R.id.remote_control_item).performClick()
        }

        // A wrong PIN is refused by the backend and nothing is sent; the dialog offers another try.
        clickTile()
        pinDialog().requireView().requireViewById<EditText>(R.id.pwd_input).setText("000000")
        val retry = await({ ShadowDialog.getShownDialogs().filterIsInstance<ForgetPwdDialog>().firstOrNull { it.isShowing } }) { it != null }!!
        assertEquals("wrong control PIN", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Int>(), heard)
        retry.requireViewById<View>(R.id.forgetPwdConfirm).performClick()
        pinDialog().requireView().requireViewById<EditText>(R.id.pwd_input).setText("123456")
        // The unlocked door makes the lock tile "completed", so its click locks (LockControl(0)).
        await({ heard.toList() }) { 3 in it }
        assertEquals("0", signal(one, "doorLock"))
        await({ ShadowToast.getTextOfLatestToast() }) { it == "执行成功" }

        // The new status follows (no more unlocked-door tip) and frees the tile; the PIN is asked
        // once: the next command goes straight out.
        await({ root.requireViewById<View>(R.id.frameLayout).visibility }) { it == View.GONE }
        heard.clear()
        clickTile()
        await({ heard.toList() }) { 3 in it }
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("VehCtrlPwdVerifyFragment")?.takeIf { it.isAdded })

        // The switch dialog lists the controllable vehicles; choosing the authorised one makes it current.
        root.requireViewById<View>(R.id.switch_car).performClick()
        val dialog = await({ fragment.childFragmentManager.findFragmentByTag("SwitchCarFragment") as DialogFragment? }) { it?.view != null }!!
        val pages = dialog.childFragmentManager.fragments
        fun rows(page: Int) = pages[page].requireView().requireViewById<RecyclerView>(R.id.listRecyclerView)
        await({ listOf(rows(0).adapter?.itemCount, rows(1).adapter?.itemCount) }) { it == listOf(1, 1) }
        val row = rows(1).apply { measure(0, 0); layout(0, 0, 1080, 1000) }.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Pickup Three", row.requireViewById<TextView>(R.id.vehicle_name).text.toString())
        row.requireViewById<View>(R.id.vehicle_item).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Pickup Three", text(R.id.tv1))
        assertEquals(three, PreferencesHelper.getString(TBoxManager.DEFAULT_VIN, null))
        await({ tiles.adapter!!.itemCount }) { it == 1 }

        // After a rotation the re-created dialog still lists the own vehicle first, and choosing it switches back.
        root.requireViewById<View>(R.id.switch_car).performClick()
        await({ fragment.childFragmentManager.findFragmentByTag("SwitchCarFragment") as DialogFragment? }) { it?.view != null }
        host.recreate()
        val control = host.get().supportFragmentManager.fragments.single { it is VehicleControlFragment }
        // The re-created screen loads its vehicle again; the user chooses once it shows.
        await({ control.requireView().requireViewById<TextView>(R.id.tv1).text.toString() }) { it == "Pickup Three" }
        val own = await({ (control.childFragmentManager.findFragmentByTag("SwitchCarFragment") as DialogFragment?)?.childFragmentManager
            ?.fragments?.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.listRecyclerView) }) { it?.adapter?.itemCount == 1 }!!
        val first = own.apply { measure(0, 0); layout(0, 0, 1080, 1000) }.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Pickup One", first.requireViewById<TextView>(R.id.vehicle_name).text.toString())
        first.requireViewById<View>(R.id.vehicle_item).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Pickup One", control.requireView().requireViewById<TextView>(R.id.tv1).text.toString())
        assertEquals(one, PreferencesHelper.getString(TBoxManager.DEFAULT_VIN, null))
    }

    @Test
    fun myCarTabHandsOnTheTspTokenAndSwitchesBetweenControlAndBuyCarList() {
        start(broker = false)
        // The TSP session an earlier login left; the tab refreshes it with the backend's token.
        tbox.setVehicleParams("u1", "token-earlier")
        fun page(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("tab2")
            ?.childFragmentManager?.findFragmentById(R.id.fragment)
        fun myCar() = TestBackend.home(true).also { it.requireViewById<View>(R.id.ll_my_car).performClick() }
        val main = myCar()
        val control = await({ page(main) }) { it is VehicleControlFragment }!!
        await({ SdkCoreConfig.tspToken }) { it == "token-u1" }
        // The screen shows the stand-in vehicle's status: the app is in front, so the SDK's status loop runs.
        await({ control.requireView().requireViewById<TextView>(R.id.tv13).text.toString() }) { it == "420" }

        control.requireView().requireViewById<View>(R.id.linearLayout1).performClick()
        val list = await({ page(main) }) { it is CarListFragment }!!
        // Its switch button answers once the vehicles for sale are loaded.
        await({ list.requireView().requireViewById<ViewPager>(R.id.view_pager).adapter }) { it != null }
        list.requireView().requireViewById<View>(R.id.iv_s_j).performClick()
        await({ page(main) }) { it is VehicleControlFragment }

        // Without a vehicle the tab shows the buy-car list.
        tsp.data.getAsJsonObject("ntsp").add("vehicles", JsonObject())
        val none = myCar()
        await({ page(none) }) { it is CarListFragment }
    }
}
