/*
 * Drives QRcodeActivity with codes made by zxing's QRCodeWriter. showToCamera turns a code into a
 * grey-scale frame and hands it to QRCodeScanView as if the camera had delivered it; the album
 * test writes the code as a PNG and returns it as a picked file. Each test then checks where the
 * decoded text went: the web view for addresses, the open Cordova page for other text, the
 * scan-login page for a PC login code, or a result intent when the scanner was started for a
 * result. Network calls go to the ServerRule server at BASE.
 */
package com.jh.zxing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jh.component.getImpl.ImplerControl;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.qrcodecomponentinterface.IStartQRcodeActivity;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.zxing.activity.QRcodeActivity;
import com.jh.zxing.view.QRCodeScanView;
import com.pelmedor.commonlib.qrcodecomponent.R;
import com.pelmedor.cordova.activity.JHCordovaActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import stubserver.ServerRule;

/** The scan screen: codes from the camera (frames a test gives) or the album, decoded with zxing, routed by content. */
@RunWith(RobolectricTestRunner.class)
public class QrJobsTest {
    /**
     * Scanned addresses are built on this base so the app's network calls reach the ServerRule
     * server.
     */
    private static final String BASE = "http://127.0.0.1:" + ServerRule.PORT + "/";
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() { // the phone is on silent: no beep
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    private static BitMatrix qr(String text) throws Exception {
        // A 240 by 240 matrix, encoded as UTF-8 so the Chinese text in the Cordova test decodes
        // unchanged.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240, Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
    }

    /** The camera sees the code: one preview frame (luminance) of it. */
    private static void showToCamera(QRcodeActivity a, String text) throws Exception {
        BitMatrix m = qr(text);
        // One luminance byte per pixel, row by row at y*width+x; for example, pixel (3,2) of a
        // 240-wide code lands at index 483.
        byte[] frame = new byte[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // A dark module becomes 0 and a light one 255.
                frame[y * m.getWidth() + x] = (byte) (m.get(x, y) ? 0 : 255);
            }
        }
        ((QRCodeScanView) a.findViewById(R.id.qrcode_scan)).onPreviewFrame(frame, m.getWidth(), m.getHeight());
    }

    private static QRcodeActivity open(Intent intent) {
        return Robolectric.buildActivity(QRcodeActivity.class, intent).setup().get();
    }

    @Test
    public void scanTileOpensTheScannerAndAScannedAddressOpensInTheWebView() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ((IStartQRcodeActivity) ImplerControl.getInstance().getImpl("qrcode", "IStartQRcodeActivity", null)).startQRcodeActivity(home);
        // The scan tile only starts the activity, so the test builds QRcodeActivity itself from
        // that intent.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(QRcodeActivity.class.getName(), started.getComponent().getClassName());

        QRcodeActivity a = open(started);
        showToCamera(a, BASE + "OAPlus/view/notice/detail.html?id=7");
        // An http address goes to JHWebViewActivity with the url unchanged in its JHWebViewData,
        // and the scanner finishes.
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(JHWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(BASE + "OAPlus/view/notice/detail.html?id=7",
                ((JHWebViewData) web.getSerializableExtra(JHWebViewActivity.EXTRA_DATA)).getUrl());
        assertTrue(a.isFinishing());

        a = open(started); // an address that merely holds the letters "code" is no PC login
        showToCamera(a, BASE + "OAPlus/view/notice/barcode.html");
        assertEquals(BASE + "OAPlus/view/notice/barcode.html",
                ((JHWebViewData) shadowOf(a).getNextStartedActivity().getSerializableExtra(JHWebViewActivity.EXTRA_DATA)).getUrl());
    }

    @Test
    public void aResultWithBarsGoesToTheCordovaPage() throws Exception {
        // A Cordova page must already be open, because the scanned text is handed to its web view
        // as a setScanInfo call.
        ActivityController<JHCordovaActivity> page = Robolectric.buildActivity(JHCordovaActivity.class,
                new Intent().putExtra(JHCordovaActivity.EXTRA_URL, "file:///android_asset/www/OAPlus/view/workFlow/myWaitApproval.html")).setup();
        QRcodeActivity a = open(new Intent(RuntimeEnvironment.getApplication(), QRcodeActivity.class));
        showToCamera(a, "DEV-0042|消防栓|3号楼");
        assertEquals("javascript:setScanInfo('DEV-0042|消防栓|3号楼');",
                shadowOf((WebView) page.get().findViewById(R.id.wv_cordova)).getLastLoadedUrl());
        assertTrue(a.isFinishing());
        // Destroys the page this test created.
        page.destroy();
    }

    @Test
    public void aPcLoginCodeOpensTheOaScanLoginPageWithAToken() throws Exception {
        // what the last C+ login of zhangsan (password 123456) left: account $ SHA-1 of the password
        CPlusLoginResultSharePreference.getInstance(RuntimeEnvironment.getApplication())
                .setAppSign("zhangsan$7c4a8d09ca3762af61e59520943dc26494f8941b");
        QRcodeActivity a = open(new Intent(RuntimeEnvironment.getApplication(), QRcodeActivity.class));
        // A code of the form code=... is a PC login; a token is fetched before routing, so the
        // test waits until the scanner finishes.
        showToCamera(a, "code=PC-7781");
        for (int i = 0; i < 300 && !a.isFinishing(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        String url = ((JHWebViewData) shadowOf(a).getNextStartedActivity().getSerializableExtra(JHWebViewActivity.EXTRA_DATA)).getUrl();
        // The token must be 36 characters of hex digits and dashes, followed by the scanned code.
        assertTrue(url, url.matches(java.util.regex.Pattern.quote(BASE + "OAPlus/view/login/scanCode.html?access_token=") + "[0-9a-f-]{36}&code=PC-7781"));
    }

    /**
     * Native graphics mode makes the Bitmap pixels and the PNG encoding real, so the picked image
     * can be decoded.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aShortLinkPickedFromTheAlbumIsExpandedAndReturned() throws Exception {
        // Started for a result, the scanner returns the decoded text in a result intent.
        QRcodeActivity a = open(new Intent(RuntimeEnvironment.getApplication(), QRcodeActivity.class)
                .putExtra(QRcodeActivity.PARAM_START_FOR_RESULT, true));
        a.findViewById(R.id.photoAlbum).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The album button asks for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        BitMatrix m = qr("https://short.link.example/s?k=Qx7Kp2");
        Bitmap picture = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Opaque black for dark modules and opaque white for light ones.
                picture.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the pixels.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file as the picked content, as a gallery would.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        for (int i = 0; i < 300 && !a.isFinishing(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(a.isFinishing());
        String url = shadowOf(a).getResultIntent().getStringExtra("result_qrcode");
        // The short link comes back expanded to a patrol detail address with userId, appId and
        // jhWebView parameters added.
        assertTrue(url, url.startsWith(BASE + "OAPlus/view/patrol/detail.html?id=42&userId="));
        assertTrue(url, url.contains("&appId=jhoa-10001&") && url.endsWith("&jhWebView=1"));
    }
}
