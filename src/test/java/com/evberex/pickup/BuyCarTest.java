/*
 * Checks the buy-car list and the detail page of its first car under Robolectric, with a position
 * given through the pickup.location system property. The test swaps a CarListFragment into
 * MainActivity's container and waits for the pager to hold two vehicles. It then reads the first
 * page's banner, nearest-shop address, guide and after-sale texts. Last, it taps the page's phone
 * and location icons and waits for each bottom sheet to be attached.
 */
package com.evberex.pickup;

import static com.evberex.pickup.TestBackend.await;
import static com.evberex.pickup.TestBackend.home;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evberex.common.ui.NavigationBottomSheet;
import com.evberex.pickup.activity.MainActivity;
import com.evberex.pickup.fragment.CarListFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.youth.banner.Banner;

import dialog.PhoneSelectionSheet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The buy-car list and a car's detail against the backend and location stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BuyCarTest {

    /**
     * Runs after each test and clears the position, so tests run later in the JVM start without
     * one.
     */
    @After
    public void noPosition() {
        System.clearProperty("pickup.location");
    }

    /**
     * True when a fragment of the given type is attached directly to the activity's fragment
     * manager; both bottom sheets are looked for there.
     */
    private static boolean shown(MainActivity main, Class<? extends Fragment> type) {
        return main.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance);
    }

    @Test
    public void listShowsAPagePerVehicleAndTheDetailItsInfoAndNearestShop() throws Exception {
        // The position is set before the home screen is built, so it is present from the start.
        System.setProperty("pickup.location", "116.40,39.94,110105");
        MainActivity main = home(true);
        // Both location permissions are granted before the list fragment is added and the detail
        // looks up its shop.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // commitNow attaches the fragment before the call returns; the empty lambda is passed as a
        // no-op callback.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, new CarListFragment(() -> { })).commitNow();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The test expects two pages, one per vehicle, and the tab layout must show the same two
        // tabs.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals(2, ((SlidingTabLayout) main.findViewById(R.id.stl_buy_car_root)).getTabCount());
        assertEquals("Model One", pager.getAdapter().getPageTitle(0));

        // Pages are only created once the pager has laid out, so the first child is waited for on
        // its own.
        await(() -> pager.getChildCount() > 0);
        View page = pager.getChildAt(0);
        assertEquals(1, ((Banner) page.findViewById(R.id.car_control_banner)).getRealCount());
        ((ScrollView) page).scrollTo(0, 10);
        TextView address = page.findViewById(R.id.tv_address);
        await(() -> address.getText().toString().contains("1 North Rd"));
        await(() -> "How to buy Model One".contentEquals(((TextView) page.findViewById(R.id.tv_config)).getText()));
        assertEquals("Model One service plan", ((TextView) page.findViewById(R.id.tv_after_sale)).getText().toString());

        page.findViewById(R.id.iv_phone).performClick();
        await(() -> shown(main, PhoneSelectionSheet.class));
        page.findViewById(R.id.iv_location).performClick();
        await(() -> shown(main, NavigationBottomSheet.class));
    }
}
