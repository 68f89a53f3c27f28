package com.evberex.pickup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.evberex.common.utils.DateUtils;
import com.evberex.pickup.activity.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.common.prefs.PreferencesHelper;
import backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The backend stand-in for the tests: started once per test JVM on the loopback port of the app's
 * setting pickup.server.url (the build reserves it), with src/test/resources/backend.json, whose
 * "RECENT" dates become five days ago.
 */
final class TestBackend {

    static final String TOKEN = "token-1";

    private TestBackend() {
    }

    /** The running stand-in (its SMS codes are read here). */
    static BackendServer server;

    static synchronized void start() throws IOException {
        if (System.getProperty("backend.started") != null) {
            return;
        }
        String json;
        try (InputStream in = TestBackend.class.getResourceAsStream("/backend.json")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replace("RECENT", DateUtils.timestampToString(System.currentTimeMillis() - Duration.ofDays(5).toMillis(), null));
        }
        server = BackendServer.start(json, URI.create(System.getProperty("pickup.server.url")).getPort());
        System.setProperty("backend.started", "true");
    }

    /** The main screen on its home tab, signed in as the data's user or not. */
    static MainActivity home(boolean signedIn) throws IOException {
        start();
        if (signedIn) {
            PreferencesHelper.putString("access_token", TOKEN);
            PreferencesHelper.putString("user_id", "u1");
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds: answers come in on the server's and Rx's threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static boolean shown(Class<? extends Dialog> type) {
        return ShadowDialog.getShownDialogs().stream().anyMatch(type::isInstance);
    }

    /** A signed-in GET on the backend, for what it now holds. */
    static String get(String path) throws IOException {
        URL url = new URL(System.getProperty("pickup.server.url") + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + TOKEN);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
