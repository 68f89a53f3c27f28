/*
 * Checks DevicePermissionCenter's location request. When the permissions are not held it opens
 * DevicePermissionActivity, which asks for both, reports to the request's callback and finishes.
 * When they are held it grants at once without opening anything. It also checks that
 * TranslucentActivity shows the tip passed in its bundle and closes from its back button. The
 * callback records each answer in order, so one list shows the outcome of every request.
 */
package com.evberex.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.evberex.common.permission.DevicePermissionCenter;
import com.evberex.common.permission.ui.DevicePermissionActivity;
import com.evberex.common.permission.ui.TranslucentActivity;
import com.evberex.pickup.R;
import com.evberex.pickup.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import permission.PermissionCallback;
import permission.PermissionRequest;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private final List<String> answers = new ArrayList<>();
    /**
     * Shared by every request in a test, so answers fills in the order the requests end.
     */
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onGranted(int requestCode) {
            answers.add("granted");
        }

        @Override
        public void onDenied(int requestCode) {
            answers.add("denied");
        }
    };

    /** Asks the user through DevicePermissionActivity, which answers the request's callback and closes. */
    private void askAndAnswer(MainActivity main, int... results) {
        DevicePermissionCenter.getInstance().requestPermission(new PermissionRequest(main, callback));
        // The request opens no dialog itself; it starts this activity, taken here from the shadow.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DevicePermissionActivity.class.getName(), started.getComponent().getClassName());
        DevicePermissionActivity asker = Robolectric.buildActivity(DevicePermissionActivity.class, started).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(asker).getLastRequestedPermission();
        assertArrayEquals(LOCATION, asked.requestedPermissions);
        // Hands the activity the given results, as the system would after the user answers.
        asker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        assertTrue(asker.isFinishing());
    }

    @Test
    public void permissionIsAskedThroughItsActivityAndAnswered() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One of the two permissions denied gives "denied".
        askAndAnswer(main, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        // Both granted gives "granted".
        askAndAnswer(main, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of("denied", "granted"), answers);

        // permissions already held are granted without asking
        shadowOf(main.getApplication()).grantPermissions(LOCATION);
        // Clears earlier started activities, so the null below can only mean this request started
        // none.
        shadowOf(main).clearNextStartedActivities();
        DevicePermissionCenter.getInstance().requestPermission(new PermissionRequest(main, callback));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(List.of("denied", "granted", "granted"), answers);
    }

    @Test
    public void translucentActivityShowsItsTip() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("tips", "Location is used to find nearby shops");
        // The tip text travels in the bundle under "tips" and ends up in tv_tips.
        TranslucentActivity.start(main, args);
        Intent started = shadowOf(main).getNextStartedActivity();
        TranslucentActivity tip = Robolectric.buildActivity(TranslucentActivity.class, started).setup().get();
        assertEquals("Location is used to find nearby shops", ((TextView) tip.findViewById(R.id.tv_tips)).getText().toString());
        tip.findViewById(R.id.btn_back).performClick();
        assertTrue(tip.isFinishing());
    }
}
