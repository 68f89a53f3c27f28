/*
 * requestPermission checks each permission; with none missing it grants at once, otherwise it
 * stores the callback under a fresh code and asks only for the missing ones.
 * onRequestPermissionsResult takes the callback back out by that code and reports one outcome.
 */
package com.evberex.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.evberex.common.permission.ui.DevicePermissionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import permission.PermissionCallback;
import permission.PermissionRequest;

/**
 * Asks for runtime permissions: a request whose permissions are all held is granted at once; else
 * DevicePermissionActivity asks the user and hands the answer back here, to the request's callback.
 */
public final class DevicePermissionCenter {
    private static final DevicePermissionCenter INSTANCE = new DevicePermissionCenter();
    private final Map<Integer, PermissionCallback> pending = new HashMap<>();
    /**
     * Starts at 0, so the first request gets code 1.
     */
    private int lastRequestCode;

    private DevicePermissionCenter() {
    }

    public static DevicePermissionCenter getInstance() {
        return INSTANCE;
    }

    public void requestPermission(PermissionRequest request) {
        Activity activity = request.getActivity();
        if (activity == null) {
            // Without an activity nothing is asked and the callback is never called.
            return;
        }
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : request.getPermissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // request codes stay within the 16 bits that FragmentActivity accepts
        lastRequestCode = lastRequestCode % 0xfffe + 1;
        // The code advances even for a request granted at once; after 0xfffe it wraps, since
        // 0xfffe % 0xfffe + 1 is 1, so codes cycle from 1 to 0xfffe.
        if (missing.isEmpty()) {
            request.getCallback().onGranted(lastRequestCode);
            return;
        }
        pending.put(lastRequestCode, request.getCallback());
        DevicePermissionActivity.startPermissionActivity(activity, missing, lastRequestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Removing makes each code report once; an unknown or already answered code is ignored.
        PermissionCallback callback = pending.remove(requestCode);
        if (callback == null) {
            return;
        }
        // An empty result array counts as denied, and one refused permission denies the whole
        // request.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted(requestCode);
        } else {
            callback.onDenied(requestCode);
        }
    }
}
