/*
 * The push service keeps its registration ID in preferences and sends it to the backend when a
 * RegIdUploadEvent is posted. A tapped notification starts the web screen with a URL built from
 * its extras. Scanning is driven end to end by pick: a web page asks for a scan, the scan screen
 * is answered with a picked image file, and the page's evaluated JavaScript is the result. The QR
 * images are drawn with ZXing and written to temp files by png.
 */
package com.evberex.pickup;

import static com.evberex.pickup.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.evberex.pickup.activity.ScanActivity;
import com.evberex.pickup.activity.WebViewActivity;
import com.evberex.pickup.model.ScanBean;
import com.evberex.pickup.model.event.RegIdUploadEvent;
import com.evberex.pickup.service.JPushMsgService;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.common.prefs.PreferencesHelper;
import cn.jpush.android.api.NotificationMessage;

/** The push handler and the QR scan screen. */
@RunWith(RobolectricTestRunner.class)
public class PushScanTest {

    @Test
    public void registrationIdIsUploadedAndANotificationOpensItsPage() throws Exception {
        TestBackend.home(true);
        JPushMsgService service = Robolectric.buildService(JPushMsgService.class).create().get();
        // onRegister stores the ID right away; the upload waits for the event posted below.
        service.onRegister(service, "rid-42");
        assertEquals("rid-42", PreferencesHelper.getString("jpush.reg.id", null));
        EventBus.getDefault().post(new RegIdUploadEvent());
        // The register endpoint is polled, and a failing request counts as not yet uploaded rather
        // than as a failure.
        await(() -> {
            try {
                return TestBackend.get("app/push/register").contains("rid-42");
            } catch (Exception e) {
                return false;
            }
        });

        // A relative url in the extras is appended after the hash of the web base address.
        assertEquals("https://h5.pickup.example/#/sub_pages/news/7", open(service, "{\"url\":\"/sub_pages/news/7\"}"));
        // Extras that are not whole JSON open the message page.
        assertEquals("https://h5.pickup.example/#/sub_pages/mine/message/index", open(service, "{\"url\":"));
    }

    /** The user taps a notification with these extras; the page the web screen it starts loads. */
    private static String open(JPushMsgService service, String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = extras;
        service.onNotifyMessageOpened(service, message);
        // The start is posted to the main looper, so it runs only when the looper idles.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("loadUrl");
    }

    /** The page asks for a scan and the image is picked in the scan screen's album; the page's answer, or null. */
    private static String pick(File image) {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("loadUrl", "https://h5.pickup.example/#/scan")).setup().get();
        // The page names its JavaScript callback, and the scan screen it starts reports back
        // through that name.
        page.scanQRCode("onScan");
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.iv_album).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // The album request is answered as if the picker returned the image's file URI.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ShadowLooper.idleMainLooper();
        String js = shadowOf(page.webView).getLastEvaluatedJavascript();
        // A found code both calls the page back and closes the scan screen; a failed scan does
        // neither, so the two must agree.
        assertEquals(js != null, activity.isFinishing());
        return js;
    }

    private static File png(BufferedImage image) throws Exception {
        File file = File.createTempFile("scan", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void scanDecodesAPickedQrImageAndRefusesAnImageWithoutOne() throws Exception {
        String json = "{\"TBOX_SN\":\"SN001\",\"VIN\":\"LSCAN000000000001\",\"ICCID\":\"8986001\"}";
        // NO_WRAP keeps the Base64 text on one line, so the QR carries exactly the encoded JSON.
        String content = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        BitMatrix bits = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage qr = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // BitMatrix get takes x then y; set modules become black pixels and the rest
                // white.
                qr.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        String js = pick(png(qr));
        assertTrue(js.startsWith("javascript:onScan("));
        // 18 is the length of the callback prefix, and the last character is the closing
        // parenthesis. The argument is a JSON string, so the first parse gives the decoded text
        // and the second parses it as a ScanBean, showing the page receives the JSON, not the
        // Base64.
        ScanBean scanned = new Gson().fromJson(new Gson().fromJson(js.substring(18, js.length() - 1), String.class), ScanBean.class);
        assertEquals("SN001", scanned.TBOX_SN);
        assertEquals("LSCAN000000000001", scanned.VIN);
        assertEquals("8986001", scanned.ICCID);

        // A new image is all black pixels, with no code in it, so the scan must fail, show a toast
        // and leave the page uncalled.
        BufferedImage blank = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        assertNull(pick(png(blank)));
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
    }
}
