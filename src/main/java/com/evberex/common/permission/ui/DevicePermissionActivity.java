/*
 * Runs one runtime permission request for a caller and hands the answer back.
 * startPermissionActivity packs the permission list and request code into the launch Intent. The
 * first onCreate, or onNewIntent when a running instance receives a new launch, unpacks them and
 * calls ActivityCompat.requestPermissions. The system's reply arrives in
 * onRequestPermissionsResult, which forwards it to the DevicePermissionCenter singleton and then
 * closes the activity.
 */
package com.evberex.common.permission.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.evberex.common.permission.DevicePermissionCenter;

import java.util.ArrayList;

public class DevicePermissionActivity extends AppCompatActivity {
    public static final String REQUEST_CODE = "requestCode";
    public static final String PERMISSIONS = "permissions";

    public static void startPermissionActivity(Activity activity, ArrayList<String> permissions, int requestCode) {
        // A null caller starts nothing.
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, DevicePermissionActivity.class);
        intent.putStringArrayListExtra(PERMISSIONS, permissions);
        intent.putExtra(REQUEST_CODE, requestCode);
        activity.startActivity(intent);
    }

    private void requestPermissionsFrom(Intent intent) {
        ArrayList<String> permissions = intent.getStringArrayListExtra(PERMISSIONS);
        // Without a permission list no request is made.
        if (permissions == null) {
            return;
        }
        // A launch without a request code reads it as -1.
        int requestCode = intent.getIntExtra(REQUEST_CODE, -1);
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        // A non-null saved state means the activity was recreated after a request was already
        // made, so requesting again here would prompt the user twice.
        if (savedInstanceState == null) {
            requestPermissionsFrom(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        requestPermissionsFrom(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        DevicePermissionCenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closing right after forwarding keeps this content-less screen from staying on top.
        finish();
    }
}
