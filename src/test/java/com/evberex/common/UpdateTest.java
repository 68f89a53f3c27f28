package com.evberex.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import java.util.Random;

import storage.StorageManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void forcedUpdateDownloadsFromTheServerAndHandsTheApkToTheInstaller() throws Exception {
        byte[] apk = new byte[200_000];
        new Random(3).nextBytes(apk);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();

        AppVersionModel version = new AppVersionModel();
        version.versionName = "2.0.0";
        version.packageSize = "1048576";
        version.releaseNotes = "Faster start";
        version.updateType = "1";
        version.packageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";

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
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, progress.findViewById(R.id.btn_close).getVisibility());

        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        Intent install = null;
        for (int i = 0; i < 200 && install == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("installer not started", install);
        ShadowLooper.idleMainLooper();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("Downloaded 100%", ((TextView) progress.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals(View.VISIBLE, progress.findViewById(R.id.layout_action).getVisibility());
        assertArrayEquals(apk, Files.readAllBytes(new File(StorageManager.getInstance().getFilePath("2.0.0.apk")).toPath()));
    }
}
