/*
 * Builds the new-version prompt from an AppVersionModel at construction, and showDialog only
 * displays it and sets its size. Pressing update disables the button, starts UpdateService with
 * the package url and version, closes the prompt and opens a DownloadProgressDialog. A
 * LocalBroadcastManager receiver then passes each "DOWNLOAD_PROGRESS" value from the service to
 * that dialog. updateType "1" marks a forced update: the prompt loses its cancel button and the
 * progress dialog loses its close button.
 */
package com.evberex.common.version.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evberex.common.utils.DensityUtils;
import com.evberex.common.utils.ParseUtils;
import com.evberex.common.utils.ToastUtils;
import com.evberex.common.version.model.AppVersionModel;
import com.evberex.common.version.service.UpdateService;

import java.util.Objects;

import config.DebugConfig;
import resources.BackgroundResources;
import resources.ViewIds;
import resources.ToolbarTitleLayoutRes;

/**
 * 更新弹窗
 */
public class UpdateDialog {

    private final Context context;
    private AlertDialog dialog;
    private String versionName;

    public UpdateDialog(Context context, AppVersionModel mode) {
        this.context = context;
        initView(mode);
    }

    private void initView(AppVersionModel mode) {
        View view = LayoutInflater.from(context).inflate(ToolbarTitleLayoutRes.dialogUpdate, null, false);
        dialog = (new AlertDialog.Builder(context)).setView(view).create();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(BackgroundResources.dialogBackground);
        dialog.setCanceledOnTouchOutside(false);  // 使弹框点击区域外无法取消
        dialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);

        TextView title = view.findViewById(ViewIds.tvTitle);
        TextView size = view.findViewById(ViewIds.tvSize);
        TextView releaseNotes = view.findViewById(ViewIds.tvReleaseNotes);
        TextView actionCancel = view.findViewById(ViewIds.btnCancel);
        view.findViewById(ViewIds.btnCancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(ViewIds.btnUpdate).setOnClickListener(v -> {
            // Disabling the button keeps a second tap from starting the service again.
            view.findViewById(ViewIds.btnUpdate).setEnabled(false);
            Intent intent = new Intent(context, UpdateService.class);
            intent.putExtra("url", mode.packageUrl);
            intent.putExtra("version", mode.versionName);
            // Stored before showDownloadProgress, which passes it to the progress dialog to build
            // the install path.
            versionName = mode.versionName;
            context.startService(intent);
            dialog.dismiss();
            showDownloadProgress(mode);
        });

        // setting data
        title.setText(String.format("新版本 V%s", mode.versionName));
        // packageSize is read as bytes, and unparseable text becomes 0.0. Example: "5242880" /
        // 1048576 = 5.00MB.
        size.setText(String.format("新版本大小：%.2fMB", ParseUtils.parseDoubleOrDefault(mode.packageSize, 0.0) / (1024 * 1024)));
        releaseNotes.setText(mode.releaseNotes);
        actionCancel.setVisibility(TextUtils.equals(mode.updateType, "1") ? View.GONE : View.VISIBLE);
        // Every construction shows a toast with the debug config's name plus a fixed suffix.
        ToastUtils.getInstance().showToastText(DebugConfig.getInstance().getName() + "版本号");
    }

    private void showDownloadProgress(AppVersionModel mode) {
        DownloadProgressDialog downloadDialog = new DownloadProgressDialog(context);
        // The forced flag hides the close button, so the download dialog cannot be dismissed.
        downloadDialog.showDialog(TextUtils.equals(mode.updateType, "1"), versionName);
        BroadcastReceiver updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int progress = intent.getIntExtra("progress", 0);
                downloadDialog.updateProgress(progress);
            }
        };
        // The receiver listens for the same action string the service broadcasts, so both sides
        // must use "DOWNLOAD_PROGRESS".
        LocalBroadcastManager.getInstance(context).registerReceiver(updateReceiver, new IntentFilter("DOWNLOAD_PROGRESS"));
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                Display display = window.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = window.getAttributes();
                // After show(), the width is set to 84% of the display and the height to a fixed
                // 410 dp converted to pixels.
                lp.width = (int) (display.getWidth() * 0.84);
                // 设置高度
                lp.height = DensityUtils.dpToPx(context, 410.0f);
                window.setAttributes(lp);
            }
        }
    }
}
