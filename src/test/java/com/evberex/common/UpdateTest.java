/*
 * Checks the update flow from UpdateDialog to UpdateService against a local HTTP server serving a
 * 200,000-byte APK. A full download is saved under the app's files path and handed to the
 * installer. A short download or a 404 leaves no file and starts nothing. Each test replaces
 * RxJava's io scheduler so the download's timing is under its control. After each test RxJava is
 * reset and the server is stopped.
 */
package com.evberex.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evberex.common.version.model.AppVersionModel;
import com.evberex.common.version.service.UpdateService;
import com.evberex.common.version.ui.UpdateDialog;
import com.evberex.pickup.R;
import com.evberex.pickup.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import storage.StorageManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private HttpServer server;
    /**
     * Random bytes with a fixed seed, so the saved file can be compared byte for byte.
     */
    private final byte[] apk = new byte[200_000];

    @Before
    public void downloadInline() {
        // Trampoline runs io work on the calling thread, so the download ends within startCommand.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        new Random(3).nextBytes(apk);
    }

    @After
    public void stopServer() {
        // Resets the scheduler and error handler so no test's hooks reach the next.
        RxJavaPlugins.reset();
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves the APK at /app.apk, cut short after sentBytes; returns its address. */
    private String serve(int sentBytes) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            // Declares the full length even when less is sent, so a short body is a cut transfer
            // rather than a shorter file.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk, 0, sentBytes);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void forcedUpdateDownloadsFromTheServerAndHandsTheApkToTheInstaller() throws Exception {
        AppVersionModel version = new AppVersionModel();
        version.versionName = "2.0.0";
        // 1048576 bytes divided by 1024 twice gives the "1.00MB" checked below.
        version.packageSize = "1048576";
        version.releaseNotes = "Faster start";
        // With this update type the dialog hides its cancel button, and the progress dialog hides
        // its close button.
        version.updateType = "1";
        version.packageUrl = serve(apk.length);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new UpdateDialog(main, version).showDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View root = dialog.findViewById(R.id.btn_update).getRootView();
        assertEquals("新版本 V2.0.0", text(root, R.id.tv_title));
        assertEquals("新版本大小：1.00MB", text(root, R.id.tv_size));
        assertEquals("Faster start", text(root, R.id.tv_release_notes));
        assertEquals(View.GONE, root.findViewById(R.id.btn_cancel).getVisibility());

        root.findViewById(R.id.btn_update).performClick();
        Application app = main.getApplication();
        // The update button starts UpdateService; the test builds that service from the intent it
        // was given.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, progress.findViewById(R.id.btn_close).getVisibility());

        // With the trampoline scheduler the whole download runs inside this call.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        // Runs the main-thread work that starts the installer and updates the progress dialog.
        ShadowLooper.idleMainLooper();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull("installer not started", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("Downloaded 100%", ((TextView) progress.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals(View.VISIBLE, progress.findViewById(R.id.layout_action).getVisibility());
        // The saved file is named after the version and matches the served bytes.
        assertArrayEquals(apk, Files.readAllBytes(new File(StorageManager.getInstance().getFilePath("2.0.0.apk")).toPath()));
    }

    @Test
    public void missingPackageFailsTheDownloadWithNothingUncaught() throws Exception {
        // A real thread here, so errors cross threads as they would on a device.
        ExecutorService io = Executors.newSingleThreadExecutor(); // the download on its own thread, as on a phone
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        // Collects errors that reach RxJava's global handler; the test needs this list to be
        // empty.
        RxJavaPlugins.setErrorHandler(uncaught::add);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            // 404 with length -1: no body at all.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        AppVersionModel version = new AppVersionModel();
        version.versionName = "2.0.2";
        version.updateType = "1";
        version.packageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new UpdateDialog(main, version).showDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
        Intent service = shadowOf(main.getApplication()).getNextStartedService();
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        io.shutdown();
        // Waits for the download's thread to finish before checking what it left.
        assertTrue(io.awaitTermination(10, TimeUnit.SECONDS));
        assertEquals(List.of(), uncaught);
        assertFalse(new File(StorageManager.getInstance().getFilePath("2.0.2.apk")).exists());
    }

    @Test
    public void cutDownloadIsDeletedAndNotInstalled() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starts the service directly with the url and version extras, without the dialog.
        Intent service = new Intent(main, UpdateService.class)
                .putExtra("url", serve(apk.length / 2)).putExtra("version", "2.0.1");
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        // No installer is started for the cut download.
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
        // The partial file is removed.
        assertFalse(new File(StorageManager.getInstance().getFilePath("2.0.1.apk")).exists());
    }
}
