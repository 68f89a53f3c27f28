/*
 * Tests the service and mine tabs of the main screen. The service tab's position comes from the
 * system property pickup.location; it is set per test and cleared after each one, because system
 * properties outlive a test. Lists are read with count and await once their rows are bound, since
 * both the shop list and the user data load asynchronously. Location permission is either granted
 * through the application shadow or answered by hand on the permission screen.
 */
package com.evberex.pickup;

import static com.evberex.pickup.TestBackend.await;
import static com.evberex.pickup.TestBackend.count;
import static com.evberex.pickup.TestBackend.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evberex.common.permission.ui.DevicePermissionActivity;
import com.evberex.pickup.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import app.common.prefs.PreferencesHelper;
import res.Ids;

/** The service and mine tabs of the main screen against the backend and location stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ServiceMineTabsTest {

    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @After
    public void noPosition() {
        // Left set, the position would reach every later test run in the same JVM.
        System.clearProperty("pickup.location");
    }

    private static String name(RecyclerView list, int position) {
        // Throws if the row is not yet bound, so callers first await its view holder.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.tv_shop_name)).getText().toString();
    }

    @Test
    public void serviceTabListsShopsNearThePositionAndShowsTheRepairOrder() throws Exception {
        System.setProperty("pickup.location", "116.40,39.84,110105");
        MainActivity main = home(true);
        // Permissions are granted before the tab is opened, so it loads shops at once instead of
        // starting the permission screen.
        shadowOf(main.getApplication()).grantPermissions(LOCATION);
        main.findViewById(R.id.ll_gc).performClick();
        RecyclerView shops = main.findViewById(R.id.rv_shop_list);
        // A count of 3 alone is not enough: rows must also be bound before their names are read.
        await(() -> count(shops) == 3 && shops.findViewHolderForAdapterPosition(0) != null);
        assertEquals("South shop", name(shops, 0));
        assertEquals("Harbour shop", name(shops, 2));
        await(() -> main.findViewById(R.id.ll_track_progress).getVisibility() == View.VISIBLE);
    }

    @Test
    public void serviceTabListsTheDefaultCityWhenLocationIsDeniedAndAsksToBindACar() throws Exception {
        // The second main screen runs with a different token, set after home.
        home(false);
        PreferencesHelper.putString("access_token", "token-2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_gc).performClick();
        // Without granted permissions, opening the service tab starts the permission screen
        // instead of loading shops.
        Intent asked = shadowOf(main).getNextStartedActivity();
        DevicePermissionActivity asker = Robolectric.buildActivity(DevicePermissionActivity.class, asked).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asker).getLastRequestedPermission();
        // Denying both entries makes the tab fall back to the default city's two shops.
        asker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        RecyclerView shops = main.findViewById(R.id.rv_shop_list);
        await(() -> count(shops) == 2);

        main.findViewById(R.id.ll_order).performClick();
        String noCar = main.getString(R.string.no_bind_car);
        // Matches any shown dialog whose content view is a TextView holding the no-bound-car text;
        // dialogs without that view are skipped.
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.findViewById(Ids.tv_content) instanceof TextView
                && noCar.contentEquals(((TextView) dialog.findViewById(Ids.tv_content)).getText())));
    }

    @Test
    public void mineTabShowsTheUserMessageDotPointsAndMenu() throws Exception {
        MainActivity main = home(true);
        main.findViewById(R.id.ll_mine).performClick();
        TextView name = main.findViewById(R.id.tv_username);
        await(() -> "Driver One".contentEquals(name.getText()));
        // The points count is shown as the capped text, not the raw number.
        await(() -> "99999+".contentEquals(((TextView) main.findViewById(R.id.tv_ql_coin)).getText()));
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_lever_count)).getText().toString());
        await(() -> main.findViewById(R.id.view_has_msg).getVisibility() == View.VISIBLE);
        assertEquals(7, count(main.findViewById(R.id.rv_bottom_menu)));
    }

    @Test
    public void mineTabEntriesOpenTheLoginPageWhenLoggedOut() throws Exception {
        MainActivity main = home(false);
        main.findViewById(R.id.ll_mine).performClick();
        ShadowApplication app = shadowOf(main.getApplication());
        main.findViewById(R.id.ll_order).performClick();
        // peek leaves the intent in the queue, so getNextStartedActivity below still returns it.
        await(() -> app.peekNextStartedActivity() != null);
        assertTrue(app.getNextStartedActivity().getStringExtra("loadUrl").endsWith("/user/page/login"));
    }
}
