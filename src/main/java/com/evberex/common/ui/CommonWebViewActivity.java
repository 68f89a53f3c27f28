/*
 * Shows one web page in a WebView driven by Intent extras. onInitViews reads "url",
 * "need_tool_bar" and "url_title", optionally shows the toolbar and configures the WebView
 * settings. It then exposes a PickupWebBridge to page scripts under the name "androidPickupJs" and
 * installs two clients before loading the url. The WebViewClient keeps http and https navigation
 * inside the view and sends other schemes to the system, and the WebChromeClient drives the
 * progress bar from load progress.
 */
package com.evberex.common.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evberex.common.base.BaseActivity;

import databinding.ActivityCommonWebViewBinding;
import com.evberex.pickup.common.PickupWebBridge;
import log.AppLogger;

// 通用Web视图容器
public class CommonWebViewActivity extends BaseActivity<ActivityCommonWebViewBinding> {
    private String url;  // webview要访问的地址

    private String urlTitle;  // webview访问地址的标题

    private boolean needToolBar; // 是否需要显示toolbar

    @Override
    protected ActivityCommonWebViewBinding initBindView() {
        return ActivityCommonWebViewBinding.inflate(getLayoutInflater());
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onInitViews() {
        super.onInitViews();

        // All three extras are optional: missing strings come back null and the toolbar flag
        // defaults to false.
        url = getIntent().getStringExtra("url");
        needToolBar = getIntent().getBooleanExtra("need_tool_bar", false);
        urlTitle = getIntent().getStringExtra("url_title");
        // A null or empty url closes the activity.
        if (TextUtils.isEmpty(url)) {
            finish();
        }

        // The toolbar keeps its layout visibility unless the flag is true.
        if (needToolBar) {
            binding.toolbar.setVisibility(View.VISIBLE);
            setupToolbar(binding.toolbar, urlTitle);
        }

        // 1. 启用 JavaScript
        binding.webView.getSettings().setJavaScriptEnabled(true);

        // 2. 启用 LocalStorage
        binding.webView.getSettings().setDomStorageEnabled(true);

        // 3. 固定字体缩放比例，避免字体被锁死
        binding.webView.getSettings().setTextZoom(100);

        // 4. 禁止混合内容
        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // 5. 页面按 mobile 宽度布局
        binding.webView.setInitialScale(1);
        // Together with setInitialScale(1) and a wide viewport, overview mode zooms out so the
        // page width fits the screen.
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);

        // 6. 允许内容访问
        binding.webView.getSettings().setAllowContentAccess(true);

        // 7. 调试
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // 8.添加JS回调Android接口
        binding.webView.addJavascriptInterface(new PickupWebBridge(this, binding.webView), "androidPickupJs");

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            // 支持在当前webview内拦截非http(s)协议跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any exception returns false so the WebView tries to load the url itself. One
                // example is when no installed app handles the scheme.
                try {
                    // The prefix test is case-sensitive, so "HTTPS:" takes the external-app
                    // branch.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        // 继续让 WebView 加载（HTTP/HTTPS 页面）
                        return super.shouldOverrideUrlLoading(binding.webView, url);
                    } else {
                        // 用系统默认应用打开 tel、mailto 等如打开电话、邮件APP
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // Returning true stops the WebView from loading the non-web url itself.
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Called for failures of any resource on the page, not only the main document, so
                // one page can log several errors.
                AppLogger.error("WebView", "Page load error: " + error.toString());
            }
        });

        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Values 0 to 99 show and update the bar; 100 hides it until a later load reports
                // progress again.
                if (newProgress < 100) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.progressBar.setProgress(newProgress);
                } else {
                    binding.progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true takes the request without calling filePathCallback, so no picker
                // opens.
                return true; // 不处理文件选择
            }
        });
        // 加载目标地址
        binding.webView.loadUrl(url);
    }
}
