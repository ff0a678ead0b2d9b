/*
 * Exercises the web-view component without a real page: open starts JHWebViewActivity through
 * JHWebReflection the way callers do, and the tests then play the page's side by calling the
 * WebViewClient or the JavaScript bridge directly. The static calls list is written by the
 * Recorder and MapView implementations and by this test's own event handler, and setUp clears it
 * before every test. tearDown takes any opened screen down through pause, stop and destroy. The
 * bridge test also points ImplerControl entries at MapView and removes them in a finally block.
 */
package com.jh.jhwebview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.jhwebview.dto.LabelCommitEventNew;
import com.jh.jhwebview.view.JHWebView;
import com.jh.storescomponentinterface.interfaces.IShowMapView;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.event.RefrshJHWebEvent;
import com.jh.webviewinterface.interfaces.IJHWebViewInterface;
import com.pelmedor.app.R;
import com.tallelin.logincomponent.reflcet.JHWebReflection;
import com.tallelin.logincomponent.utils.PageFinished;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** The web-view component: screen, JHWebReflection copies, operation classes, bridges. Robolectric loads no page: the test plays it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobsTest {
    /**
     * Static so the static Recorder and MapView classes, which have no outer instance, can write
     * to it.
     */
    static final List<String> calls = new ArrayList<>();
    /**
     * Set by open; stays null when a test opens no screen, which tearDown checks before shutting
     * it down.
     */
    private ActivityController<JHWebViewActivity> controller;

    @Before
    public void setUp() {
        calls.clear();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens a page as the app's callers do and returns the screen's web view. */
    private JHWebView open(String url, String title) {
        Application app = RuntimeEnvironment.getApplication();
        JHWebViewData data = new JHWebViewData();
        data.setUrl(url);
        data.setTitle(title);
        // The started intent is checked to target the screen before it is built, so a routing
        // change fails here rather than as a missing view.
        JHWebReflection.startJHWebview(app, data, true);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(JHWebViewActivity.class.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume, so the page load has been issued by the time the
        // web view is returned.
        controller = Robolectric.buildActivity(JHWebViewActivity.class, started).setup();
        return controller.get().findViewById(R.id.jhweb_view);
    }

    @Test
    public void pageOpensWithItsTitleAndReloadsOnRequest() {
        JHWebView web = open("http://127.0.0.1/notice.html", "通知");
        Activity activity = controller.get();
        // getLastLoadedUrl reports what loadUrl received; nothing is fetched.
        assertEquals("http://127.0.0.1/notice.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("通知", ((TextView) activity.findViewById(R.id.jhweb_title_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.jhweb_right_view).getVisibility()); // share asked for

        // A refresh event carrying a javascript: URL is loaded into the page as it is, replacing
        // the last loaded URL.
        RefrshJHWebEvent scan = new RefrshJHWebEvent(); // as QRcodeActivity hands a scan result to the page
        scan.setUrl("javascript:setJHCommonScanData('r','d');");
        EventControler.getDefault().post(scan);
        assertEquals("javascript:setJHCommonScanData('r','d');", shadowOf(web).getLastLoadedUrl());
        JHWebReflection.reFreshHomePage();
        // Reloading the home page brings back the URL the screen opened with, not the script just
        // run.
        assertEquals("http://127.0.0.1/notice.html", shadowOf(web).getLastLoadedUrl());

        JHWebReflection.setAllTitleVisibility(View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.jhweb_title).getVisibility());
        // With no back history the return button finishes the screen instead of going back.
        activity.findViewById(R.id.jhweb_return).performClick(); // no history: closes
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyJHWebReflectionCopyReachesTheSameComponent() {
        String name = JHWebViewActivity.class.getName();
        assertEquals(name, JHWebReflection.getJHWebActName());
        // Each JHWebReflection class, in its own package, must name the same activity; the third
        // is checked through the intent it builds.
        assertEquals(name, com.jh.pfc.reflect.JHWebReflection.getJHWebActName());
        assertEquals(name, com.pelmedor.hwpush.JHWebReflection
                .getJHWebViewActIntent(RuntimeEnvironment.getApplication(), new JHWebViewData()).getComponent().getClassName());
        assertTrue(com.jh.pfc.reflect.JHWebReflection.getJHWebviewFragment(new JHWebViewData()) != null);
    }

    /**
     * Public and static so the component can be handed it by class and create it.
     */
    public static class Recorder implements IJHWebViewInterface {
        @Override
        public void onPageFinished(WebView view, String url) {
            calls.add("finished " + url);
        }
    }

    @Test
    public void registeredOperationClassesHearPageEvents() {
        // PageFinished is registered first so the callback reaches more than one operation class;
        // only Recorder writes to calls.
        JHWebReflection.registerOperationClass(PageFinished.class); // as CPlusAPP.initApp does
        com.pelmedor.hwpush.JHWebReflection.registerOperationClass(Recorder.class);
        JHWebView web = open("http://127.0.0.1/a.html", null);
        // Robolectric never finishes a load, so the test invokes the client's callback itself.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1/a.html"); // the page has loaded
        assertEquals("[finished http://127.0.0.1/a.html]", calls.toString());

        // Unregistered through a different JHWebReflection class than it was registered with, so
        // both must share one registry; the second callback must then add nothing.
        com.jh.pfc.reflect.JHWebReflection.unregisterOperationClass(Recorder.class);
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1/b.html");
        assertEquals(1, calls.size());
    }

    public static class MapView implements IShowMapView {
        @Override
        public void showNaviView(Activity activity, double longitude, double latitude, String address, String name) {
            calls.add("navi " + longitude + "," + latitude);
        }
    }

    /**
     * Receives LabelCommitEventNew while this test instance is registered on the bus; the
     * RiskPointState bridge call is expected to post one.
     */
    public void onEvent(LabelCommitEventNew event) {
        calls.add("risk list reload");
    }

    @Test
    public void pageStartsTheBridgeControllers() {
        JHWebView web = open("http://127.0.0.1/risk.html", "风险点");
        // Fetched under the name the web view exposes the bridge to scripts by.
        JHWebView.Bridge bridge = (JHWebView.Bridge) shadowOf(web).getJavascriptInterface(JHWebView.BRIDGE_NAME);
        EventControler.getDefault().register(this);
        bridge.onStart("RiskPointState", "", "");
        // Bridge arguments arrive as JSON strings; GoNavigation reads the coordinates from
        // businessJson.
        String navi = "{\"businessJson\":{\"resultLongitude\":116.4,\"resultLatitude\":39.9}}";
        // With no navigation app installed this call ends in the toast checked below.
        bridge.onStart("GoNavigation", navi, ""); // no map app installed
        shadowOf(getMainLooper()).idle();
        EventControler.getDefault().unregister(this);
        assertEquals("[risk list reload]", calls.toString());
        assertEquals("您没有安装高德或百度地图导航软件，请先安装!", ShadowToast.getTextOfLatestToast());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Installing this package lets the second GoNavigation call get past the installed-app
        // check.
        shadowOf(web.getContext().getPackageManager()).installPackage(amap);
        // The registry maps interface keys to implementing class names; pointing both keys at
        // MapView makes the component use it, and the finally block removes them so later tests
        // see the registry as it was.
        Properties registry = ImplerControl.getInstance().getRegistry(); // the map and store components, present
        registry.setProperty("AMapComponent.IMap", MapView.class.getName());
        registry.setProperty("StoreInfo.IShowMapView", MapView.class.getName());
        try {
            bridge.onStart("GoNavigation", navi, "");
            shadowOf(getMainLooper()).idle();
        } finally {
            registry.remove("AMapComponent.IMap");
            registry.remove("StoreInfo.IShowMapView");
        }
        // Index 1 because the risk list entry from the first call is still in calls.
        assertEquals("navi 116.4,39.9", calls.get(1));
        // Clears the activities started so far so that the assertNull below only sees what
        // StartCAKApp starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the start's permission request

        bridge.onStart("StartCAKApp", "", "");
        shadowOf(getMainLooper()).idle();
        // The app id lacks that prefix, so StartCAKApp is expected to start nothing.
        assertFalse(AppSystem.getInstance().getAppId().startsWith("YOUR_APP_ID_")); // not an app id it serves: stays
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
