/*
 * Hosts a WebView whose page calls native code through PickupWebBridge. The bridge reaches this
 * activity's public methods, which answer by running a named JavaScript function through
 * invokeJsCallback. Answers that come later arrive by local broadcast: the scan result from
 * ScanActivity and the WeChat code from WXEntryActivity. Each is caught by a receiver this
 * activity registers and removes in onDestroy. The WebViewClient keeps http and https in the view
 * and hands other schemes to the system. Main-frame load errors show a layout with a retry button.
 */
package com.evberex.pickup.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evberex.car_control.tbox.TBoxManager;
import com.evberex.common.permission.DevicePermissionCenter;
import com.evberex.common.utils.IdentifierValidator;
import com.evberex.common.utils.ToastUtils;
import com.evberex.pickup.R;
import com.evberex.pickup.common.PickupWebBridge;
import com.evberex.pickup.wxapi.WXEntryActivity;

import org.json.JSONObject;

import permission.PermissionCallback;
import permission.PermissionRequest;

/**
 * The in-app page screen: loads the page given as extra "loadUrl" with the JS bridge registered as
 * "androidPickupJs", and answers the bridge's calls that need this screen (scan, location permission,
 * WeChat login, vehicle detail) through JS callbacks.
 */
@Route(path = "/pick/web_view")
public class WebViewActivity extends AppCompatActivity {

    public WebView webView;
    /**
     * Kept until WXEntryActivity's broadcast arrives. A later setWeChatLoginCallback replaces it.
     */
    private String weChatLoginCallback;
    /**
     * Holds the receiver for the one pending scan request, or null when none is pending.
     */
    private BroadcastReceiver scanReceiver;
    /**
     * Registered once in onCreate for the life of the screen, not per sign-in.
     */
    private final BroadcastReceiver weChatLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            invokeJsCallback(intent.getStringExtra("code"), weChatLoginCallback);
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.wv_content);
        ProgressBar progressBar = findViewById(R.id.pb_web);
        View errorLayout = findViewById(R.id.error_layout);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setTextZoom(100);
        webView.addJavascriptInterface(new PickupWebBridge(this, webView), "androidPickupJs");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                // Returning false lets the WebView load web links itself. Any other scheme goes to
                // an outside activity, and if none handles it, the address is shown as a toast.
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    ToastUtils.getInstance().showToastText(uri.toString());
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of sub-resources such as images leave the page as it is; only
                // main-frame errors show the error layout.
                if (request.isForMainFrame()) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides once progress reaches 100.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                progressBar.setProgress(newProgress);
            }
        });
        findViewById(R.id.btn_retry).setOnClickListener(v -> {
            errorLayout.setVisibility(View.GONE);
            // The layout is hidden before reloading, so a repeated error shows it again.
            webView.reload();
        });
        webView.loadUrl(getIntent().getStringExtra("loadUrl"));
        LocalBroadcastManager.getInstance(this).registerReceiver(weChatLoginReceiver, new IntentFilter(WXEntryActivity.ACTION_LOGIN));
    }

    @Override
    protected void onDestroy() {
        if (scanReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(scanReceiver);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(weChatLoginReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back walks the page's history first and leaves the screen only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /** Calls the page's function named callBack with value as its one string argument. */
    public void invokeJsCallback(String value, String callBack) {
        // callBack is pasted into JavaScript source, so a name that fails the identifier check
        // makes the call a no-op.
        if (!IdentifierValidator.isValidIdentifier(callBack)) {
            return;
        }
        // JSONObject.quote makes a quoted, escaped string literal. The value a"b with callBack
        // onScan gives javascript:onScan("a\"b"), and a null value is sent as the text "null".
        String js = "javascript:" + callBack + "(" + JSONObject.quote(String.valueOf(value)) + ")";
        // Callers include bridge methods, which WebView runs off the UI thread, while
        // evaluateJavascript must run on the UI thread.
        runOnUiThread(() -> webView.evaluateJavascript(js, null));
    }

    /** Opens the QR scan screen; the code it sends back answers the page; without the screen, no code. */
    public void scanQRCode(String callBack) {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(this);
        // A new scan request replaces a pending one, and the older callback never gets an answer.
        if (scanReceiver != null) {
            broadcasts.unregisterReceiver(scanReceiver);
        }
        scanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver removes itself before answering, so a second broadcast cannot call
                // the page twice.
                broadcasts.unregisterReceiver(this);
                scanReceiver = null;
                invokeJsCallback(intent.getStringExtra("scan_code_json"), callBack);
            }
        };
        broadcasts.registerReceiver(scanReceiver, new IntentFilter(ScanActivity.ACTION_SCAN_RESULT));
        try {
            // The screen is started by class name. If it cannot be found, the page gets an empty
            // string at once, and the receiver stays registered until the next scan or onDestroy.
            startActivity(new Intent().setClassName(this, "com.evberex.pickup.activity.ScanActivity"));
        } catch (ActivityNotFoundException e) {
            invokeJsCallback("", callBack);
        }
    }

    /** Asks for the location permission and tells the page "granted" or "denied". */
    public void requestLocationPermission(String callBack) {
        DevicePermissionCenter.getInstance().requestPermission(new PermissionRequest(this, new PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                invokeJsCallback("granted", callBack);
            }

            @Override
            public void onDenied(int requestCode) {
                invokeJsCallback("denied", callBack);
            }
        }));
    }

    /** The page's function that receives the WeChat sign-in code when WeChat answers (through WXEntryActivity). */
    public void setWeChatLoginCallback(String callBack) {
        weChatLoginCallback = callBack;
    }

    public void getVehicleDetailFromVin(String callBack, String vin) {
        // String.valueOf sends a null result to the page as "null".
        TBoxManager.getInstance().getVehicleDetailByVin(result -> invokeJsCallback(String.valueOf(result), callBack), vin);
    }
}
