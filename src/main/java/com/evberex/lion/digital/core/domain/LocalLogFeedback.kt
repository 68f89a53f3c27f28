/*
 * Builds a shareable archive of the SDK log files and wraps it in a share chooser. It first reads
 * the stored TSP user id and VIN for the archive name, then flushes xlog and copies each log file
 * whose name contains "lion_sdk_" into one zip. The zip is exposed through a FileProvider URI. One
 * Result is emitted: success with the chooser intent, or failure when no log entry was written.
 */
package com.evberex.lion.digital.core.domain

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.DIGITAL_SDK_TSP_USER_ID
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.UniversalInteractor
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.tencent.mars.xlog.Log
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * 本地日志反馈
 */
class LocalLogFeedback(
    private val androidContext: Context,
    private val debuggable: Boolean,
    private val appBrand: String
) : UniversalInteractor<Unit, Result<Intent>>() {
    private val secondTimeFormat: DateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
    }

    override fun doWork(params: Unit): Flow<Result<Intent>> = flow {
        // A read error is turned into empty preferences, and firstOrNull takes only the current
        // snapshot, so missing values become empty strings rather than stopping the flow.
        val (userid, vin) = androidContext.digitalSdkDataStore.data.catch {
            emit(emptyPreferences())
        }.map { preferences ->
            preferences[DIGITAL_SDK_TSP_USER_ID].orEmpty() to preferences[DIGITAL_SDK_VIN].orEmpty()
        }.firstOrNull() ?: ("" to "")
        // Gives brand_yyyyMMddHHmmss_userid_vin.zip, and an empty id or VIN is skipped with its
        // underscore, so a brand with neither value gives brand_yyyyMMddHHmmss.zip.
        val zipName = StringBuilder(appBrand).append("_").append(LocalDateTime.now().format(secondTimeFormat)).also {
            if (userid.isNotEmpty()) {
                it.append("_").append(userid)
            }
            if (vin.isNotEmpty()) {
                it.append("_").append(vin)
            }
        }.append(".zip").toString()
        // Flushes buffered log lines to disk before the files are read, so the archive holds the
        // latest entries.
        Log.appenderFlushSync(true)
        val zipFile = File(androidContext.externalCacheDir ?: androidContext.filesDir, zipName)
        // Debug builds look for logs in the external cache (or filesDir when that is unavailable),
        // and release builds look only in filesDir; logs must sit in its "xlog" subfolder.
        val xlogDir = if (debuggable) {
            androidContext.externalCacheDir ?: androidContext.filesDir
        } else {
            androidContext.filesDir
        }
        // Stays false when the xlog folder is missing (listFiles returns null) or holds no
        // matching file.
        var hasEntry = false
        ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { out ->
            val data = ByteArray(8 * 1024)
            (File(xlogDir, "xlog").listFiles()?.forEach { logFile ->
                if (logFile.name.contains("lion_sdk_")) {
                    out.putNextEntry(ZipEntry(logFile.name))
                    hasEntry = true
                    FileInputStream(logFile).use { inp ->
                        while (true) {
                            // The copy loop ends when read returns -1 at end of file, or 0.
                            val readed = inp.read(data)
                            if (readed > 0) {
                                out.write(data, 0, readed)
                            } else {
                                break
                            }
                        }
                    }
                    out.closeEntry()
                }
            })
        }
        if (hasEntry && zipFile.length() > 0) {
            // The authority is the package name plus a fixed suffix, and it must match a provider
            // declared for the app.
            val uri = FileProvider.getUriForFile(
                androidContext,
                "${androidContext.packageName}.com.evberex.lion.FileProvider",
                zipFile
            )
            val upIntent = Intent(Intent.ACTION_SEND)
            upIntent.putExtra(Intent.EXTRA_STREAM, uri)
            upIntent.type = "application/zip"
            // The read grant lets the chosen app open the content URI.
            upIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            emit(Result.success(Intent.createChooser(upIntent, "日志反馈")))
        } else {
            emit(Result.failure(IllegalArgumentException("日志文件不存在，稍后再试！")))
        }
    }
}
