/*
 * Drives the app's web screens under Robolectric. Each test opens a screen and takes the
 * PickupWebBridge that the screen registers on its WebView. It calls the bridge's methods the way
 * page script would, then checks the JavaScript the bridge evaluates back, the activities it
 * starts, the dialogs and sheets it shows and the preferences it writes. Network answers come from
 * TestBackend's shared server or from a one-path HttpServer that serve puts on a free loopback
 * port and each test stops in finally. Asynchronous answers are waited for with TestBackend.await;
 * synchronous ones are read after at most one main-looper idle.
 */
package com.evberex.pickup;

import static com.evberex.pickup.TestBackend.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.common.ui.CommonWebViewActivity;
import com.evberex.common.ui.NavigationBottomSheet;
import com.evberex.pickup.activity.MainActivity;
import com.evberex.pickup.activity.PdfViewActivity;
import com.evberex.pickup.activity.WebViewActivity;
import com.evberex.pickup.common.PickupWebBridge;
import com.evberex.pickup.model.event.HomeTabChangeEvent;
import com.evberex.pickup.model.event.LoginReloadEvent;
import com.evberex.pickup.views.MyBottomNavigation;
import com.evberex.pickup.views.UserGrantDialog;
import com.evberex.pickup.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import app.common.prefs.PreferencesHelper;
import dialog.PhoneSelectionSheet;

/** The web screens, the bridge's calls as a page makes them, the mall tab and the consent dialog. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * Opens a page through the ARouter route the app uses rather than by building the intent here,
     * so the test also covers the route's mapping to WebViewActivity and the name of its "loadUrl"
     * extra.
     */
    private static WebViewActivity openPage(String url) {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/pick/web_view").withString("loadUrl", url).navigation(app);
        // ARouter's navigation posts the start to the main looper, so without this idle the
        // started-activity queue would still be empty.
        ShadowLooper.idleMainLooper();
        // Robolectric records started activities but never launches them, so the intent is taken
        // (and removed from the queue) and the activity is built from it by hand.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
    }

    private static PickupWebBridge bridge(WebView view) {
        // Looks the bridge up by the name under which the screen registers it, so renaming that
        // JavaScript interface name breaks every test here; a missing registration gives null,
        // which commonWebViewOpensItsUrlWithTheBridge asserts against.
        return (PickupWebBridge) ((ShadowWebView) shadowOf(view)).getJavascriptInterface("androidPickupJs");
    }

    private static String lastJs(WebView view) {
        // Only the most recent evaluated script is kept, so each check must follow its bridge call
        // before any other call evaluates script on the same view.
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    @Test
    public void webPageLoadsItsUrlAndTheBridgeAnswersThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebViewActivity page = openPage("https://h5.pickup.example/#/page");
        assertEquals("https://h5.pickup.example/#/page", shadowOf(page.webView).getLastLoadedUrl());
        PickupWebBridge bridge = bridge(page.webView);

        bridge.pickupGetVersion("onVersion");
        // The script is passed as the assertion message so a failure shows what the page was
        // actually sent; the unescaped quotes show that the version answer reaches the callback as
        // a JSON object, not as a string.
        assertTrue(lastJs(page.webView), lastJs(page.webView).contains("\"version\":\"1.0.0\""));

        // location permission, phone picker and map sheet
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The permissions are granted just before this call, so the bridge answers at once with
        // "granted" and no prompt is involved.
        bridge.pickupApplyLocationPermission("onLocation");
        assertEquals("javascript:onLocation(\"granted\")", lastJs(page.webView));
        bridge.pickupPhone("{\"phone\":[\"4000000000\",\"4000000001\"]}");
        bridge.pickupMap("{\"lat\":\"31.2\",\"lon\":\"121.4\",\"address\":\"Shop\"}");
        // Both sheets are shown as fragments only after the main looper runs, hence one idle
        // before looking them up.
        ShadowLooper.idleMainLooper();
        assertTrue(page.getSupportFragmentManager().getFragments().stream().anyMatch(PhoneSelectionSheet.class::isInstance));
        assertTrue(page.getSupportFragmentManager().getFragments().stream().anyMatch(NavigationBottomSheet.class::isInstance));

        // pay: the pay stand-in answers unpaid and the page is told
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers the WeChat package with the shadow package manager so the app finds it
        // installed; the sign-in test does the same before asking for a code.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        bridge.pickupPayParams("{\"order\":\"o1\"}", "UNION_WX_APP", "onPaid");
        assertTrue(lastJs(page.webView).startsWith("javascript:onPaid("));
        // The doubled escaping means the pay result reaches the callback as a JSON string literal
        // with escaped quotes inside the javascript: call, unlike the version answer's bare
        // object.
        assertTrue(lastJs(page.webView).contains("\\\"success\\\":false"));

        // share to the timeline goes to WeChat with the page's title
        bridge.pickupWeChatShare("{\"url\":\"pages/a?shareType=1\",\"thumbUrl\":\"\",\"title\":\"Event\"}");
        // The share call shows a dialog whose buttons pick the target, and the timeline button is
        // clicked on it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.share_we_chat_time_line).performClick();
        // The share intent is started after work off the main thread, so the queue is peeked
        // without consuming until an intent for the WeChat package appears; the next line then
        // takes it.
        await(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && "com.tencent.mm".equals(next.getPackage());
        });
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("Event", toWeChat.getStringExtra("_wxobject_title"));
        // After the timeline button, the scene extra sent to WeChat must be 1, and the title must
        // come from the page's "title" field.
        assertEquals(1, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));

        // PDF link opens the PDF screen
        bridge.pickupJumpToPDF("{\"url\":\"http://127.0.0.1:1/a.pdf\"}");
        ShadowLooper.idleMainLooper();
        Intent pdf = shadowOf(page).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/a.pdf", pdf.getStringExtra("pdfUrl"));

        // login info is stored and the page goes back to the main screen; logout clears it
        bridge.pickupSaveUserLoginInfo("{\"access_token\":\"t9\",\"user_id\":\"u9\",\"mall_token\":\"m9\",\"phone\":\"138\"}");
        assertEquals("t9", PreferencesHelper.getString("access_token", null));
        assertEquals("m9", PreferencesHelper.getString("mall_token", null));
        assertTrue(page.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // After logout both the access token and the stored phone number must read as absent.
        bridge.pickupLogout();
        assertEquals(null, PreferencesHelper.getString("access_token", null));
        assertEquals(null, PreferencesHelper.getString("phone_num", null));
    }

    @Test
    public void weChatSignInAnswerHandsTheCodeToThePageThatAsked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Without the package installed the bridge would not see WeChat as present, so it is
        // registered before the sign-in call.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        WebViewActivity page = openPage("https://h5.pickup.example/#/login");
        bridge(page.webView).pickupWeChatLogin("onWeChatLogin");

        // WeChat answers by starting the app's entry screen, which it may open from outside the app
        Intent answer = new Intent().setClassName(app, "com.evberex.pickup.wxapi.WXEntryActivity")
                .putExtra("_wxapi_sendauth_resp_code", "code-1");
        // WeChat starts the entry screen from outside the app, so the manifest must keep it
        // exported or the answer never arrives.
        assertTrue(app.getPackageManager().getActivityInfo(answer.getComponent(), 0).exported);
        // The entry screen only relays the code and must finish right after its setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        ShadowLooper.idleMainLooper();
        // The code must reach the callback named in the earlier pickupWeChatLogin call, on the
        // page that asked.
        assertEquals("javascript:onWeChatLogin(\"code-1\")", lastJs(page.webView));
    }

    @Test
    public void updateCheckFromThePageShowsTheUpdateDialogWhenTheServerHasANewerVersion() throws Exception {
        // The update check asks the shared backend, which must be listening on the app's
        // configured URL before the page calls.
        TestBackend.start();
        WebViewActivity page = openPage("https://h5.pickup.example/#/about");
        bridge(page.webView).pickupUpDate("onUpdate");
        // The answer comes back from the server's and Rx's threads, so the main looper is pumped
        // until the callback script shows up.
        await(() -> lastJs(page.webView) != null && lastJs(page.webView).startsWith("javascript:onUpdate("));
        assertTrue(lastJs(page.webView).contains("\"hasUpdate\":true"));
        // A newer version must also show the update dialog, not only answer the page.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pdfScreenFetchesThePdfAtItsUrl() throws Exception {
        // A minimal PDF body is enough here, because the renderer is never reached on this host.
        byte[] pdf = "%PDF-1.4\n1 0 obj << /Type /Catalog >> endobj\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
        HttpServer server = serve("/doc.pdf", pdf);
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/doc.pdf";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfViewActivity.class).putExtra("pdfUrl", url);
            PdfViewActivity screen = Robolectric.buildActivity(PdfViewActivity.class, intent).setup().get();
            // the page bitmaps come from the platform's native PDF renderer, which this host lacks: the
            // screen is checked up to the renderer (the PDF fetched into the cache, the progress gone)
            File cached = new File(screen.getCacheDir(), "pdf_" + Integer.toHexString(url.hashCode()) + ".pdf");
            // The progress bar goes away once the download ends, which is the last step this host
            // can observe.
            await(() -> screen.findViewById(R.id.pb_pdf).getVisibility() == View.GONE);
            assertArrayEquals(pdf, Files.readAllBytes(cached.toPath()));
        } finally {
            // Stops the server with no delay even when an assertion fails, so its port and thread
            // do not outlive the test.
            server.stop(0);
        }
    }

    @Test
    public void fileDownloadFromThePageFetchesTheFileAndAnswersThePage() throws Exception {
        byte[] file = "report".getBytes(StandardCharsets.US_ASCII);
        HttpServer server = serve("/r.txt", file);
        try {
            WebViewActivity page = openPage("https://h5.pickup.example/#/files");
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/r.txt";
            // The file name from the page decides where the file lands; it is expected directly in
            // the page's cache directory.
            bridge(page.webView).pickupDownloadFile("{\"url\":\"" + url + "\",\"fileName\":\"r.txt\"}", "onDownload");
            await(() -> lastJs(page.webView) != null && lastJs(page.webView).startsWith("javascript:onDownload("));
            // The success flag is escaped because the download result, like the pay result, is
            // sent as a JSON string literal.
            assertTrue(lastJs(page.webView), lastJs(page.webView).contains("\\\"success\\\":true"));
            assertArrayEquals(file, Files.readAllBytes(new File(page.getCacheDir(), "r.txt").toPath()));
        } finally {
            server.stop(0);
        }
    }

    private static HttpServer serve(String path, byte[] body) throws java.io.IOException {
        // Port 0 makes the system pick a free port, read back through getAddress; backlog 0 leaves
        // the queue length to the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only the given path gets a handler; every request on it receives status 200, the full
        // body with its exact length, and a closed exchange.
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void mallTabLoadsTheMallWithTheUsersTokenReloadsOnLoginAndHandsOtherLinksToTheSystem() throws Exception {
        // Marks the app as already installed so the consent dialog does not open over the main
        // screen.
        PreferencesHelper.putBoolean("app_first_install", false);
        PreferencesHelper.putString("access_token", "t1");
        PreferencesHelper.putString("mall_token", "m1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches tabs through the same event the bridge's mall jump posts, so tab index 3 must
        // stay the mall tab.
        EventBus.getDefault().post(new HomeTabChangeEvent(3)); // as the bridge's pickupJumpMall does
        assertEquals(3, ((MyBottomNavigation) main.findViewById(R.id.my_bottom_ch_tabLayout)).getCurrentItem());
        WebView mall = main.findViewById(R.id.wv_store_content);
        // The mall page URL carries the stored mall token, not the access token, plus from=app.
        assertEquals("https://mall.vehicle.example/h5/#/?token=m1&from=app", shadowOf(mall).getLastLoadedUrl());
        PickupWebBridge bridge = bridge(mall);
        assertNotNull(bridge);

        PreferencesHelper.putString("mall_token", "m2");
        // A login reload must rebuild the mall URL from the preferences as they are now, so the
        // new token m2 appears.
        EventBus.getDefault().post(new LoginReloadEvent());
        assertEquals("https://mall.vehicle.example/h5/#/?token=m2&from=app", shadowOf(mall).getLastLoadedUrl());

        // the bridge works from the mall tab too: its answers go to the mall's page
        bridge.pickupGetVersion("onVersion");
        // The bridge on the mall view evaluates its answers on that same view, as the callback
        // script shows.
        assertTrue(lastJs(mall).startsWith("javascript:onVersion("));

        // Calls the mall view's client directly with a hand-built request, because the shadow
        // WebView never navigates on its own.
        mall.getWebViewClient().shouldOverrideUrlLoading(mall, new android.webkit.WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("weixin://pay?x=1"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Map.of(); }
        });
        Intent out = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        // A non-web scheme is handed to the system as an ACTION_VIEW intent with the URL left
        // exactly as requested.
        assertEquals("weixin://pay?x=1", out.getDataString());
    }

    @Test
    public void consentDialogShowsOnFirstStartAndNotAfterAgreeing() {
        // Nothing has set app_first_install in this test, so the app treats this as a first start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab's marketing popup may open over it when the backend answers at once.
        Dialog consent = ShadowDialog.getShownDialogs().stream().filter(UserGrantDialog.class::isInstance).findFirst().orElse(null);
        // A missing dialog and a hidden one both fail this single check.
        assertTrue(consent != null && consent.isShowing());
        ((CheckBox) consent.findViewById(R.id.cb_first_enter_agree)).setChecked(true);
        // The box is ticked first, then agree is pressed; afterwards the dialog must be closed and
        // the first-install flag cleared.
        consent.findViewById(R.id.btn_agree).performClick();
        assertFalse(consent.isShowing());
        assertFalse(PreferencesHelper.getBoolean("app_first_install", true));
        main.finish();

        // Clears the shown-dialog list so the next check sees only dialogs from the second start.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The second start reads the cleared flag and must not show the consent dialog again.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(UserGrantDialog.class::isInstance));
    }

    @Test
    public void consentDialogLinksCoverTheAgreements() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog consent = ShadowDialog.getShownDialogs().stream().filter(UserGrantDialog.class::isInstance).findFirst().orElseThrow();
        Spanned text = (Spanned) ((TextView) consent.findViewById(R.id.tv_content)).getText();
        // Spans come back in text order, so the privacy policy link must come before the user
        // agreement link.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Each link's span must cover exactly the bracketed title, brackets included, and nothing
        // around it.
        assertEquals("《Privacy Policy》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《User Agreement》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
    }

    @Test
    public void commonWebViewOpensItsUrlWithTheBridge() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("url", "https://h5.service.example/#/protocol");
        // CommonWebViewActivity takes its address from a "url" extra instead of the "loadUrl"
        // extra the pickup web screen uses.
        CommonWebViewActivity screen = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        WebView view = screen.findViewById(R.id.web_view);
        assertEquals("https://h5.service.example/#/protocol", shadowOf(view).getLastLoadedUrl());
        // This screen registers the same bridge under the same interface name as the pickup web
        // screen.
        assertNotNull(bridge(view));
    }
}
