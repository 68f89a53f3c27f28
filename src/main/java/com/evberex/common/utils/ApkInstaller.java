/*
 * Checks the file exists, wraps it in a content uri and starts a view intent typed as an APK; a
 * missing file is only logged.
 */
package com.evberex.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import log.AppLogger;

/** Hands a downloaded APK to the system's package installer, through the app's FileProvider. */
public final class ApkInstaller {

    private ApkInstaller() {
    }

    public static void installApk(Context context, File apkFile) {
        if (!apkFile.exists()) {
            AppLogger.error("ApkInstaller", "No APK at " + apkFile.getAbsolutePath());
            return;
        }
        // The authority must match the app's declared FileProvider and the file must lie under its
        // configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
