/*
 * Checks under Robolectric that the app's Application is a LoginApplication and that the package's
 * launcher Intent opens MainActivity with its bottom bar visible on item 0. It then checks that a
 * tap on the my-car entry moves the bar to item 2. A second test navigates two ARouter paths and
 * checks each by the activity class named in the Intent the app records as started.
 */
package com.evberex.pickup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.pickup.activity.MainActivity;
import com.evberex.pickup.views.MyBottomNavigation;
import com.evberex.user_pickup.LoginApplication;
import com.evberex.user_pickup.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsToMainScreenWithBottomBar() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof LoginApplication);

        // Robolectric resolves the launcher Intent from the merged manifest, and setup() then runs
        // the activity through to resumed.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        MyBottomNavigation bar = main.findViewById(R.id.my_bottom_ch_tabLayout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(0, bar.getCurrentItem());

        main.findViewById(R.id.ll_my_car).performClick();
        assertEquals(2, bar.getCurrentItem());
    }

    @Test
    public void routesOpenTheirActivities() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/login/login").navigation(app);
        // Idling runs anything the navigation posted to the main looper, so the started Intent has
        // been recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        assertNotNull(login.findViewById(R.id.main));

        ARouter.getInstance().build("/pick/main").navigation(app);
        ShadowLooper.idleMainLooper();
        // Each getNextStartedActivity call takes one recorded start off the list, so this call
        // sees only the /pick/main navigation.
        started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
