package com.evberex.pickup

import android.appwidget.AppWidgetManager
import android.view.View
import app.common.prefs.PreferencesHelper
import com.evberex.car_control.tbox.TBoxManager
import com.evberex.pickup.activity.MainActivity
import com.evberex.pickup.widget.PickupControlWidget
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import tsp.TspServer

/** From a cold start, the widget's lock click is the first thing the app does after its own start. */
@RunWith(RobolectricTestRunner::class)
class WidgetColdStartTest {
    companion object {
        private const val VIN = "LNTSP000000000001"
        private lateinit var tsp: TspServer

        /** Before the app starts: the TSP stand-in (results polled, no broker) and the SDK's settings pointing at it. */
        @JvmStatic
        @BeforeClass
        fun standIn() {
            tsp = TspServer(WidgetColdStartTest::class.java.getResource("/tsp-data.json")!!.path, 0, null)
            System.setProperty("ntsp_host_url", tsp.url())
            System.setProperty("ntsp_mqtt_server_url", "tcp://127.0.0.1:1")
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            System.clearProperty("ntsp_host_url")
            System.clearProperty("ntsp_mqtt_server_url")
            tsp.close()
        }
    }

    @Test
    fun theWidgetsLockClickLocksTheCar() {
        val app = RuntimeEnvironment.getApplication()
        // The session an earlier run left: signed in as u1 with the stand-in's car chosen.
        PreferencesHelper.putString("access_token", TestBackend.TOKEN)
        PreferencesHelper.putString(TBoxManager.DEFAULT_VIN, VIN)
        TBoxManager.getInstance().setVehicleParams("u1", "token-u1")
        TBoxManager.getInstance().setCurrentVehicle(VIN)
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(PickupControlWidget::class.java, R.layout.widget_layout)
        widgets.getViewFor(id)!!.findViewById<View>(R.id.ll_lock)!!.performClick()
        val screen = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val state = tsp.data.getAsJsonObject("ntsp").getAsJsonObject("vehicles").getAsJsonObject(VIN).getAsJsonObject("state")
        TestBackend.await { state.get("doorLockStatus").asString == "1" }
        // The owner unlocks the car by other means, then turns the phone: the click is not sent again.
        synchronized(tsp) { state.addProperty("doorLockStatus", "0") }
        screen.recreate()
        repeat(100) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        assertEquals("0", state.get("doorLockStatus").asString)
    }
}
