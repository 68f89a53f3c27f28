/*
 * Shows a progress dialog for the APK download and, at 100 percent, an install action that opens
 * StorageManager's "<version>.apk", the same path UpdateService writes to. showDialog builds the
 * views and keeps them in fields, and updateProgress writes into them but returns early until
 * showDialog has run. Back presses and outside touches do not close the dialog, and the close
 * button is hidden when the update is forced.
 */
package com.evberex.common.version.ui;

import android.content.Context;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evberex.common.utils.ApkInstaller;

import java.io.File;
import java.util.Objects;

import storage.StorageManager;
import resources.BackgroundResources;
import resources.StringResources;
import resources.ViewIds;
import resources.ToolbarTitleLayoutRes;

/**
 * 下载进度弹窗
 */
public class DownloadProgressDialog {

    private final Context context;
    private AlertDialog dialog;
    private ProgressBar progressBar;
    private TextView progressText;
    private LinearLayout actionLayout;
    private String version;

    protected DownloadProgressDialog(Context context) {
        this.context = context;
    }

    protected void showDialog(boolean forceUpdate, String versionName) {
        version = versionName;
        View view = LayoutInflater.from(context).inflate(ToolbarTitleLayoutRes.dialogDownloadProgress, null, false);
        dialog = (new AlertDialog.Builder(context)).setView(view).create();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(BackgroundResources.dialogBackground);
        // Returning true consumes back-key events whose repeat count is 0, so a single back press
        // does not dismiss the dialog.
        dialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
        progressBar = view.findViewById(ViewIds.progressBar);
        progressText = view.findViewById(ViewIds.tvProgress);
        actionLayout = view.findViewById(ViewIds.layoutAction);
        actionLayout.findViewById(ViewIds.btnInstall).setOnClickListener(v -> {
            File apkFile = new File(StorageManager.getInstance().getFilePath(version + ".apk"));
            ApkInstaller.installApk(context, apkFile);
        });
        view.findViewById(ViewIds.btnClose).setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        view.findViewById(ViewIds.btnClose).setOnClickListener(v -> dialog.dismiss());

        dialog.setCanceledOnTouchOutside(false);  // 使弹框点击区域外无法取消
        dialog.show();

        Window window = dialog.getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is widened after show() to 80% of the display width, so a 1080 px display
        // gives 864.
        lp.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(lp);
    }

    public void updateProgress(int progress) {
        // The action row is revealed before the null check, so it appears at 100 even if the bar
        // or the text is missing.
        if (actionLayout != null && progress == 100) {
            actionLayout.setVisibility(View.VISIBLE);
        }
        if (progressBar == null || progressText == null)
            return;
        progressBar.setProgress(progress);
        // Formats the progress number into the download-progress string resource.
        progressText.setText(context.getString(StringResources.downloadProgress, progress));
    }
}
