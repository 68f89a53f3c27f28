/*
 * Runs two helpers that need Android themes or locale state under Robolectric with a plain
 * Application, so the app's own start never runs: the elevation overlay on a Material Components
 * theme and the locale provider's parsing and listing.
 */
package leftovers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.view.ContextThemeWrapper;

import java.util.Locale;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.elevation.ElevationOverlayProvider;
import locale.LocaleHolder;
import locale.LocaleProvider;

// a plain Application: the app's own start (ARouter.init) stays with the tests of the app
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidLeftoversTest {

    @Test
    public void darkThemeSurfaceIsLightenedByElevation() {
        ElevationOverlayProvider provider = new ElevationOverlayProvider(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents));
        // The overlay only applies when the theme enables it, which this theme must do, or both
        // colours below would match.
        assertTrue(provider.isEnabled());
        int surface = provider.overlayForElevation(0);
        int raised = provider.overlayForElevation(24);
        assertNotEquals(surface, raised);
        // At elevation 24 the surface gets a light overlay, so its red channel must rise above the
        // one at elevation 0.
        assertTrue(Color.red(raised) > Color.red(surface));
        // a colour other than the surface is left as it is
        assertEquals(Color.RED, provider.overlayIfNeeded(Color.RED, 24));
    }

    @Test
    public void localeProviderParsesTagsAndListsTheDeviceLocales() {
        Locale before = Locale.getDefault();
        // The provider's first listed locale follows the JVM default, so the default is set here
        // and put back in finally, keeping other tests in the same JVM unaffected.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        try {
            LocaleProvider provider = LocaleHolder.getProvider();
            assertEquals(Locale.US, provider.parseLocale("en-US"));
            // The first device locale must be the default set above, written as the tag zh-CN.
            assertEquals("zh-CN", provider.getLocaleList().get(0).toLanguageTag());
        } finally {
            Locale.setDefault(before);
        }
    }
}
