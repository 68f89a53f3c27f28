package com.evberex.pickup.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evberex.pickup.R;
import com.evberex.pickup.fragment.ScanFragment;

/**
 * The QR scan screen: hosts ScanFragment, which sends what it reads as a local broadcast with action
 * {@link #ACTION_SCAN_RESULT} (extra "scan_code_json") and closes this screen.
 */
public class ScanActivity extends AppCompatActivity {

    public static String ACTION_SCAN_RESULT = "com.evberex.pickup.ACTION_SCAN_RESULT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_root, new ScanFragment()).commit();
        }
    }
}
