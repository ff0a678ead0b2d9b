/*
 * Exercises the map component's risk point screens under Robolectric. setUp stores a logged-in
 * user before any screen is built. Each test starts a screen from host and then builds the
 * activity from the recorded intent. waitFor advances the main looper in 50 ms steps until a
 * condition holds or 10 s pass, because the screens load their data asynchronously. The patrol
 * tests control permissions, the GPS provider and location fixes through shadows, and read the
 * server's saved records back with post.
 */
package com.jh.amapcomponent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.jh.amapcomponent.adapter.RiskContactAdapter;
import com.jh.amapcomponent.risk_point.RiskPointListAllActivity;
import com.jh.amapcomponent.risk_point.RiskPointPatrolActivity;
import com.jh.amapcomponent.risk_point.adapter.RiskPointDataNewAdapter;
import com.jh.amapcomponent.risk_point.fragments.RiskPointFraments;
import com.jh.amapcomponent.supermap.mode.response.AmapBottomGrilResponse;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.jhwebview.dto.LabelCommitEventNew;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.commonlib.amapcomponent.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.ServerRule;

/** The map component: risk point lists, patrol tracking, contacts; risk points and records on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
    @Rule
    public ServerRule server = new ServerRule();
    private Application app;
    private Activity host; // the screen the jobs are started from
    /**
     * The controllers are kept so that a test can recreate, pause or destroy the same screen after
     * opening it.
     */
    private ActivityController<RiskPointListAllActivity> listScreen;
    private ActivityController<RiskPointPatrolActivity> patrolScreen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // The same user id goes to the last-user preference and to ContextDTO, so every screen
        // built in a test finds a logged-in user.
        SharedPreferencesUtil.getInstance().saveLastUser("zhangsan", "u1001@100");
        ContextDTO.getInstance().setLoginUserID("u1001@100");
    }

    private static void waitFor(BooleanSupplier done) {
        // Gives up after 10 s of wall time. Each round advances the main looper by 50 ms and then
        // sleeps 20 ms of real time so other threads can progress, and fail ends the test on
        // timeout.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50)); // runs layout passes too
            if (done.getAsBoolean()) {
                return;
            }
            SystemClock.sleep(20);
        }
        fail("timed out");
    }

    private String nextWebUrl() {
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(JHWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The intent is checked to target the web view first; the URL then comes from the
        // JHWebViewData passed under EXTRA_DATA.
        return ((JHWebViewData) web.getSerializableExtra(JHWebViewActivity.EXTRA_DATA)).getUrl();
    }

    private RiskPointListAllActivity openList(String... grids) {
        // The grid ids are passed as an ArrayList copy of the varargs.
        RiskPointListAllActivity.Companion.startUpActivityList(host, new ArrayList<>(Arrays.asList(grids)));
        listScreen = Robolectric.buildActivity(RiskPointListAllActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return loaded(listScreen.get());
    }

    private static RiskPointListAllActivity loaded(RiskPointListAllActivity list) {
        TabLayout tabs = list.findViewById(R.id.tab);
        // The list counts as loaded once the tab bar has tabs and the first page fragment has a
        // view; callers read tabs and pages only after this.
        waitFor(() -> tabs.getTabCount() > 0 && page(list, 0) != null);
        return list;
    }

    private static View page(RiskPointListAllActivity list, int i) {
        // Returns null until the page at index i exists and has a view, so waitFor can poll it
        // without failing.
        return list.getChildFragments().size() > i ? list.getChildFragments().get(i).getView() : null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void riskPointListShowsBothStatesAndOpensCheckAndReportPages() {
        RiskPointListAllActivity list = openList(); // no grids: all the user's points
        TabLayout tabs = list.findViewById(R.id.tab);
        // The tab titles carry counts: two pending points and one completed point for this user.
        assertEquals("待处理(2)", tabs.getTabAt(0).getText().toString());
        assertEquals("已完成(1)", tabs.getTabAt(1).getText().toString());
        RecyclerView rows = page(list, 0).findViewById(R.id.rv_first_fragment_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The adapter count is set before layout, but row views exist only after a layout pass,
        // hence this second wait.
        waitFor(() -> rows.getChildCount() > 0);
        View first = rows.getChildAt(0);
        assertEquals("燃气调压站", text(first, R.id.tv_risk_point_pointName));
        // The first pending row shows the point name, the completion percentage and the check
        // count from the server answer.
        assertEquals("25%", text(first, R.id.tv_risk_point_complete_data));
        assertEquals("4次", text(first, R.id.tv_risk_point_alCount));
        first.findViewById(R.id.tv_risk_check_go_in).performClick();
        // The check button opens the web view with the point id as both pointId and riskCheckId
        // and with submitTag 1. The report area opens the report page for the same point.
        assertTrue(nextWebUrl().endsWith("riskpoint/check.html?pointId=rp-1&submitTag=1&riskCheckId=rp-1"));
        first.findViewById(R.id.ll_risk_point_reportUrl).performClick();
        assertTrue(nextWebUrl().endsWith("riskpoint/report.html?pointId=rp-1"));

        // a row view that showed a pending point, bound again to a completed one and back
        RiskPointDataNewAdapter adapter = new RiskPointDataNewAdapter(1);
        adapter.setNewData(Arrays.asList(((RiskPointFraments) list.getChildFragments().get(0)).getPointList().get(0),
                ((RiskPointFraments) list.getChildFragments().get(1)).getPointList().get(0)));
        BaseViewHolder row = adapter.onCreateViewHolder(rows, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        TextView check = row.getView(R.id.tv_risk_check_go_in);
        assertEquals("已检查", check.getText().toString());
        check.performClick();
        // The check button of a completed point starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        adapter.onBindViewHolder(row, 0);
        // Binding the pending point again restores the check label.
        assertEquals("去检查", check.getText().toString());
    }

    @Test
    public void theListComesBackAfterARotation() {
        openList();
        // recreate rebuilds the activity, and loaded then waits for the tabs and pages of the new
        // instance.
        listScreen.recreate();
        RiskPointListAllActivity list = loaded(listScreen.get()); // the pages of the new answer are shown
        assertEquals(2, page(list, 0).<RecyclerView>findViewById(R.id.rv_first_fragment_list).getAdapter().getItemCount());
    }

    @Test
    public void reloadReplacesTabsAndPages() {
        RiskPointListAllActivity list = openList("G002");
        // Grid G002 has no pending point, so the first page shows its empty view.
        assertEquals(View.VISIBLE, page(list, 0).findViewById(R.id.sv_health_cert_manage).getVisibility()); // no pending point
        Object before = list.getChildFragments().get(0);
        // Posting LabelCommitEventNew must reload the list. The wait requires a new first fragment
        // object, not merely two fragments.
        EventControler.getDefault().post(new LabelCommitEventNew());
        waitFor(() -> list.getChildFragments().size() == 2 && list.getChildFragments().get(0) != before);
        TabLayout tabs = list.findViewById(R.id.tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("已完成(1)", tabs.getTabAt(1).getText().toString());
    }

    /** GPS on, location allowed also in the background. */
    private void allowLocation(boolean allow) {
        // Fine location is always granted. The flag sets background location and the GPS provider
        // together, so false both denies background access and turns GPS off.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        if (allow) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, allow);
    }

    private RiskPointPatrolActivity startPatrol() {
        // Starts a patrol for point rp-1 with a report page URL and a JSON array holding one
        // lat/lon point.
        RiskPointPatrolActivity.Companion.startUpActivity(host, "rp-1", "http://127.0.0.1/report.html",
                "[{\"lat\":30.0,\"lon\":120.0}]");
        patrolScreen = Robolectric.buildActivity(RiskPointPatrolActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return patrolScreen.get();
    }

    private static String message(Dialog dialog) {
        // Reads the message text of the component's dialog layout from the dialog's decor view.
        return text(dialog.getWindow().getDecorView(), R.id.tv_risk_dialog_message);
    }

    /** A GPS fix, 10 s after the last: the interval the screen asks for. */
    private static void fix(double lat, double lon) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        // Accuracy, wall time and elapsed realtime are filled in, so the fix is a complete,
        // current GPS location rather than one with zero timestamps.
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(l);
        // Idles after the simulated fix so that the location callbacks run before the caller
        // continues.
        shadowOf(getMainLooper()).idle();
    }

    private static String post(String path, String json) throws Exception {
        // Posts the JSON straight to the ServerRule port, bypassing the app, and returns the
        // response body decoded as UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + ServerRule.PORT + "/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void patrolOpensExtendsAndClosesTheRecord() throws Exception {
        allowLocation(false);
        RiskPointPatrolActivity patrol = startPatrol();
        // With GPS off, the screen first asks the user to turn on location services.
        assertEquals("定位服务未开启\n是否前往开启?", message(ShadowDialog.getLatestDialog()));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second later, a second dialog asks for the always-allow location permission, because
        // background location is denied.
        assertTrue(message(ShadowDialog.getLatestDialog()).contains("定位权限请选择\"始终允许\""));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_risk_dialog_ensure).performClick();
        // Confirming opens this app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        allowLocation(true);
        fix(30.0, 120.0);
        // The first fix after location is allowed opens a record, and its id is set once the
        // server answers.
        waitFor(() -> !patrol.getRecordId().isEmpty());
        fix(30.001, 120.0); // about 111 m north
        TextView km = patrol.findViewById(R.id.tv_patrol_go_long);
        // Distance is shown in km to two decimals, so this step reads "0.11".
        waitFor(() -> "0.11".equals(km.getText().toString()));
        // The step count shown here is saved with the record later and checked below as
        // stepNumber.
        assertEquals("185", text(patrol.getWindow().getDecorView(), R.id.tv_patrol_step_number));
        patrol.findViewById(R.id.rl_click_report_icon).performClick();
        assertEquals("http://127.0.0.1/report.html", nextWebUrl());

        // Finishing asks for confirmation, and confirming closes the record and the screen with a
        // success toast.
        patrol.findViewById(R.id.tv_patrol_finish).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("结束巡查?", message(ask));
        ask.findViewById(R.id.tv_risk_dialog_ensure).performClick();
        waitFor(patrol::isFinishing);
        assertEquals("结束巡查成功", ShadowToast.getTextOfLatestToast());
        // Reads the server's saved records. This record must be closed and carry the same distance
        // and step count the screen showed.
        String records = post("stub/patrolRecords", "{}");
        assertTrue(records, records.contains("\"recordId\":\"" + patrol.getRecordId() + "\"") && records.contains("\"open\":false")
                && records.contains("\"distance\":0.11") && records.contains("\"stepNumber\":185"));
    }

    @Test
    public void serverCode2EndsThePatrol() throws Exception {
        allowLocation(true);
        RiskPointPatrolActivity patrol = startPatrol();
        fix(30.0, 120.0);
        waitFor(() -> !patrol.getRecordId().isEmpty());
        // ended elsewhere (another device), then the next location is answered with code "2"
        post("api/Patrol/Record/Off", "{\"userId\":\"u1001@100\",\"recordId\":\"" + patrol.getRecordId()
                + "\",\"useTime\":\"00:01:00\",\"distance\":0,\"stepNumber\":0,\"latitude\":30.0,\"longitude\":120.0}");
        // The screen reacts to this answer by finishing with a toast instead of extending the
        // track.
        fix(30.001, 120.0);
        waitFor(patrol::isFinishing);
        assertEquals("巡查已结束", ShadowToast.getTextOfLatestToast());
        // The screen is destroyed after it finished, and its clock text must then stay the same
        // over 5 s of looper time.
        patrolScreen.pause().stop().destroy();
        TextView time = patrol.findViewById(R.id.tv_patrol_use_time);
        String shown = time.getText().toString();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(shown, time.getText().toString()); // the patrol clock stopped with the screen
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFailedStartIsShownAndTheNextFixStartsThePatrol() throws Exception {
        allowLocation(true);
        RiskPointPatrolActivity patrol = startPatrol();
        // AppSystem keeps the parsed asset settings in a private map; reflection lets the test
        // change the MapConfigAddress entry in place.
        Field f = AppSystem.class.getDeclaredField("settings"); // the settings read from assets/appId.xml
        f.setAccessible(true);
        Map<String, String> settings = ((Map<String, Map<String, String>>) f.get(AppSystem.getInstance())).get("appId.xml");
        String address = settings.get("MapConfigAddress");
        int closed;
        // Binds a free port and closes it at once, so a connection to that port fails.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        settings.put("MapConfigAddress", "http://127.0.0.1:" + closed + "/"); // the service is out of reach on the first fix
        try {
            fix(30.0, 120.0);
            // The failed request shows up as the network-failure toast.
            waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally, so later requests and tests use the real address even when the
            // wait fails.
            settings.put("MapConfigAddress", address);
        }
        // The second fix reaches the service again and opens the record.
        fix(30.001, 120.0);
        waitFor(() -> !patrol.getRecordId().isEmpty());
        assertEquals(1, patrol.getLatLngArrayList().size()); // the track starts at the fix that opened the record
    }

    @Test
    public void contactRowsShowNamePhoneRoleAndDialOnTap() {
        Activity activity = host;
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is built directly with two contact rows. The RecyclerView becomes the host's
        // content, so a layout pass creates the row views.
        rv.setAdapter(new RiskContactAdapter(activity, Arrays.asList(
                new AmapBottomGrilResponse.UserList("张三", "13800000001", "网格员"),
                new AmapBottomGrilResponse.UserList("李四", "13800000002", "风险联系人"))));
        activity.setContentView(rv);
        shadowOf(getMainLooper()).idle();
        // Index 1 checks that the second row binds its own data rather than the first row's.
        View second = rv.getChildAt(1);
        assertEquals("李四", text(second, R.id.tv_gril_person_nick));
        assertEquals("风险联系人", text(second, R.id.tv_rolename));
        second.findViewById(R.id.iv_gril_person_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Tapping the phone icon opens the dialer with that row's number as a tel: URI; it does
        // not place a call.
        assertEquals("tel:13800000002", dial.getDataString());
    }
}
