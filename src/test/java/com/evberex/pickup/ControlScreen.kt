package com.evberex.pickup

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.evberex.car_control.tbox.ui.VehicleControlFragment
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The vehicle-control screen hosted as CarControlTest hosts it, to reach the screens its buttons start. */
class ControlScreen : AutoCloseable {
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    private val fragment = VehicleControlFragment(callback.TabSwitchListener { })
        .also { host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }

    /** Presses the screen (again while its data still loads) until it starts a screen, and returns that Intent. */
    fun press(action: (View) -> Unit): Intent {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            action(fragment.requireView())
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            shadowOf(host.get()).nextStartedActivity?.let { return it }
            check(System.currentTimeMillis() < end) { "the vehicle-control screen started nothing" }
            Thread.sleep(20)
        }
    }

    /** Clicks the view [id] until it starts a screen. */
    fun click(id: Int): Intent = press { it.requireViewById<View>(id).performClick() }

    override fun close() { host.pause().stop().destroy() }
}
