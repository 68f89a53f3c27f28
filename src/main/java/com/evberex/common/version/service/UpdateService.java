/*
 * Background service that downloads an APK from the url extra into StorageManager's
 * "<version>.apk" path and then opens the installer. Progress goes out as local
 * "DOWNLOAD_PROGRESS" broadcasts that carry an int "progress" extra, and UpdateDialog passes these
 * on to its progress dialog. Any earlier file with that name is deleted before the download and
 * again on error, so no partial APK is left to install.
 */
package com.evberex.common.version.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evberex.common.utils.ApkInstaller;

import log.AppLogger;
import io.reactivex.disposables.Disposable;
import storage.StorageManager;
import download.DownloadHelper;

import java.io.File;

/**
 * 后台更新服务
 */
public class UpdateService extends Service {

    private String url;
    private String version;
    private Disposable downloadDisposable;
    private LocalBroadcastManager localBroadcastManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        url = intent.getStringExtra("url");
        version = intent.getStringExtra("version");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        deleteOldApk();
        startDownload();
        // START_REDELIVER_INTENT makes the system resend the same intent if the service is killed,
        // which restarts the download from an empty file.
        return START_REDELIVER_INTENT;
    }

    private void startDownload() {
        // With no url nothing is downloaded, but the old APK has already been deleted.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        downloadDisposable = DownloadHelper.getInstance().download(url, StorageManager.getInstance().getFilePath(version + ".apk"))
                .doOnError(throwable -> {
                    deleteOldApk();
                }).doOnComplete(() -> {
                    // The completion broadcast sends 100, which reveals the install button in the
                    // progress dialog.
                    Intent intent = new Intent("DOWNLOAD_PROGRESS");
                    intent.putExtra("progress", 100);
                    localBroadcastManager.sendBroadcast(intent);
                    // install apk
                    File apkFile = new File(StorageManager.getInstance().getFilePath(version + ".apk"));
                    ApkInstaller.installApk(UpdateService.this, apkFile);
                })
                .subscribe(fileDownloadModel -> {
                    Intent intent = new Intent("DOWNLOAD_PROGRESS");
                    // percent is scaled by 100 and rounded up, so 0.423 becomes 43.
                    intent.putExtra("progress", (int) Math.ceil(fileDownloadModel.percent * 100));
                    localBroadcastManager.sendBroadcast(intent);
                }, throwable -> deleteOldApk());
    }

    private void deleteOldApk() {
        File file = new File(StorageManager.getInstance().getFilePath(version + ".apk"));
        if (file.exists()) {
            // 尝试删除文件
            if (file.delete()) {
                AppLogger.debug("UpdateService", "File deleted successfully: " + file.getAbsolutePath());
            } else {
                AppLogger.error("UpdateService", "Failed to delete file: " + file.getAbsolutePath());
            }
        }
    }
}
