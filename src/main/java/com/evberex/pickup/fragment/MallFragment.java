/*
 * Shows the mall web page in a WebView, with a shimmer skeleton and a progress bar displayed until
 * loading reaches 100%. onViewCreated sets up the WebView, exposes a JavaScript bridge, registers
 * with EventBus and loads the page with the stored "mall_token" appended as a query parameter. A
 * sticky LoginReloadEvent reloads the same URL with whatever token is stored at that moment. Links
 * whose scheme is not http(s) are passed to other apps through an ACTION_VIEW intent. The EventBus
 * unregister call runs in both onDestroyView and onDestroy.
 */
package com.evberex.pickup.fragment;

import base.BaseBindingFragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.binding.FragmentStoreBinding;
import app.common.prefs.PreferencesHelper;

import com.evberex.common.utils.KeyboardHeightHelper;
import com.evberex.pickup.common.PickupWebBridge;
import com.evberex.pickup.model.event.LoginReloadEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallFragment extends BaseBindingFragment<FragmentStoreBinding> {

    /**
     * Captured in onViewCreated and used for the bridge and for the debuggable-flag check.
     */
    private Context context;

    @Override
    protected FragmentStoreBinding initBindView() {
        return FragmentStoreBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            // Stops the skeleton animation before the view is torn down; the null check covers a
            // binding that was never created.
            binding.skeletonStore.shimmer.stopShimmer();
        }
        // Pairs with the register call in onViewCreated, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        KeyboardHeightHelper.attach(getActivity());

        context = getContext();

        // Because refresh is a sticky subscriber on the main thread, a LoginReloadEvent posted
        // earlier is delivered during this call, before the WebView settings below are applied.
        EventBus.getDefault().register(this);
        binding.skeletonStore.shimmer.startShimmer();

        // 启用JavaScript
        binding.wvStoreContent.getSettings().setJavaScriptEnabled(true);
        binding.wvStoreContent.getSettings().setDomStorageEnabled(true);
        // A fixed 100% text zoom keeps page font sizes independent of the system font scale.
        binding.wvStoreContent.getSettings().setTextZoom(100);
        binding.wvStoreContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Together with overview mode and a wide viewport, this lays the page out at its own
        // viewport width and then fits it to the screen.
        binding.wvStoreContent.setInitialScale(1);
        binding.wvStoreContent.getSettings().setLoadWithOverviewMode(true);
        binding.wvStoreContent.getSettings().setUseWideViewPort(true);
        binding.wvStoreContent.getSettings().setAllowContentAccess(true);
        // Remote debugging is switched on only for debuggable builds; the setting is static and
        // applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // 设置Web与Android交互桥接
        binding.wvStoreContent.addJavascriptInterface(new PickupWebBridge(context, binding.wvStoreContent), "androidPickupJs");

        binding.wvStoreContent.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    String url = request.getUrl().toString();
                    // Any non-empty URL that does not start with "http" (a test that also covers
                    // "https"), such as a "tel:" or custom-scheme link, is launched externally,
                    // and returning true keeps the WebView from loading it.
                    if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("https")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and selector lets the intent resolve only from
                        // its data URI and the browsable category.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                        return true;
                    }
                    // http and https URLs fall through to the default handling, so the WebView
                    // loads them itself.
                    return super.shouldOverrideUrlLoading(binding.wvStoreContent, request);
                } catch (Exception e) {
                    // If parsing the URI or starting the activity throws, for example because no
                    // app handles the scheme, the navigation is still consumed.
                    return true;
                }
            }

        });
        binding.wvStoreContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar shows 5 more than the reported value, so 0 displays as 5 and 95 as 100.
                if (newProgress < 100) {
                    binding.pbStoreWeb.setVisibility(View.VISIBLE);
                    binding.pbStoreWeb.setProgress(newProgress + 5);
                } else {
                    // This is the only place the skeleton is hidden, so it stays visible until a
                    // page reports 100.
                    binding.pbStoreWeb.setVisibility(View.GONE);
                    binding.skeletonStore.shimmer.stopShimmer();
                    binding.skeletonStore.getRoot().setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
                return true;
            }
        });

        // With no stored token the default null is concatenated, which puts the text "null" into
        // the URL.
        String token = PreferencesHelper.getString("mall_token", null);
        binding.wvStoreContent.loadUrl(
                "https://mall.vehicle.example/h5/#/?token=" + token + "&from=app");

        // 按Insets设置WebView的底部边距
        ViewCompat.setOnApplyWindowInsetsListener(binding.wvStoreContent, (v, windowInsets) -> {
            // Sets the bottom margin to the system-bar inset so the page is not drawn under the
            // navigation bar; the insets are returned unconsumed.
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) binding.wvStoreContent.getLayoutParams();
            mlp.bottomMargin = insets.bottom;
            binding.wvStoreContent.setLayoutParams(mlp);
            return windowInsets;
        });
    }

    /**
     * Reloads the page with the current token after login; the sticky flag delivers the last
     * posted event even when it was posted before registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refresh(LoginReloadEvent event) {
        String token = PreferencesHelper.getString("mall_token", null);
        binding.wvStoreContent.loadUrl(
                "https://mall.vehicle.example/h5/#/?token=" + token + "&from=app");
    }
}
