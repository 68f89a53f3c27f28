package com.king.zxing;

import android.view.SurfaceView;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.king.zxing.camera.FrontLightMode;
import com.king.zxing.camera.Torch;

/**
 * Stand-in for the QR capture library's capture helper (ZXingLite 1.x is not served; the camera is a device
 * the host lacks): it holds the screen's callback, light mode and torch, and opens no camera, so no code is
 * read from a preview. Codes in images are decoded by the app itself with ZXing.
 */
public class CaptureHelper {
    private final Torch torch = new Torch();
    private OnCaptureCallback callback;
    private FrontLightMode lightMode = FrontLightMode.OFF;
    private boolean previewing;

    public CaptureHelper(Fragment fragment, SurfaceView surfaceView, ViewfinderView viewfinderView, View ivTorch) {
    }

    /** Sets the callback told each code read. */
    public void setOnCaptureCallback(OnCaptureCallback callback) {
        this.callback = callback;
    }

    /** Sets when the torch lights by itself. */
    public void frontLightMode(FrontLightMode mode) {
        this.lightMode = mode;
    }

    /** The camera's torch. */
    public Torch getTorch() {
        return torch;
    }

    /** Created: nothing to prepare without a camera. */
    public void onCreate() {
    }

    /** Resumed: the preview would start here. */
    public void onResume() {
        previewing = true;
    }

    /** Paused: the preview stops. */
    public void onPause() {
        previewing = false;
    }

    /** Destroyed: the torch goes off. */
    public void onDestroy() {
        previewing = false;
        torch.setTorch(false);
    }
}
