/*
 * saveFileToDownloads writes into Downloads through MediaStore on Android 10 and later and through
 * a plain file below that, both times streaming the source with copy; the uri returned is a
 * content uri in the first case and a file uri in the second.
 */
package com.evberex.common.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import log.AppLogger;

/** Copies a downloaded file into the phone's public Downloads folder. */
public final class DownloadStoreUtils {

    private DownloadStoreUtils() {
    }

    /** The saved file's uri, or null when it could not be written. */
    public static Uri saveFileToDownloads(Context context, File file, String name) {
        // Any exception from either path is logged and becomes null.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Downloads.DISPLAY_NAME, name);
                values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
                ContentResolver resolver = context.getContentResolver();
                Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return null;
                }
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    copy(file, out);
                }
                return uri;
            }
            File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
            // If the folder cannot be made, FileOutputStream throws and the catch returns null; a
            // file already using that name is overwritten.
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                copy(file, out);
            }
            return Uri.fromFile(target);
        } catch (Exception e) {
            AppLogger.error("DownloadStoreUtils", "Failed to save " + name, e);
            return null;
        }
    }

    private static void copy(File file, OutputStream out) throws java.io.IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end and may fill only part of the buffer, so only n bytes are
            // written: 20000 bytes go out as 8192, 8192 and 3616.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
