/*
 * Tests the VPN component end to end under Robolectric. Granting the phone-state permission at
 * start lets the start-up code initialise the SangforAuth SDK; after that, the login dialog or a
 * silent login talks to the ServerRule gateway on 127.0.0.1. Results come back as SVPNConnectEvent
 * posts on EventControler, which the Events subscriber collects in order, and awaitEvent waits for
 * exactly one new event. Tests register the subscriber after grantAtStart, and tearDown
 * unregisters it after every test.
 */
package com.jh.svpncomponent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;

import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.svpncomponentinterface.SVPNConnectEvent;
import com.jh.svpncomponentinterface.interfaces.SVPNInterface;
import com.jh.svpncomponentinterface.utils.SharePreferenceVPN;
import com.pelmedor.commonlib.qrcodecomponent.R;
import com.sangfor.ssl.SangforAuth;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;
import com.tallelin.logincomponent.view.ClientConfigurationDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.ServerRule;

/** The VPN component: SDK start at app start, login through the VPN dialog against the stand-in gateway. */
@RunWith(RobolectricTestRunner.class)
public class VpnJobsTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final Events subscriber = new Events();
    /**
     * The same list object as subscriber.list, so the tests read events without going through the
     * subscriber.
     */
    private final List<SVPNConnectEvent> events = subscriber.list;

    public static class Events {
        final List<SVPNConnectEvent> list = new ArrayList<>();

        /**
         * Appends each event it is handed, so indexes follow the order of the login attempts.
         */
        public void onEventMainThread(SVPNConnectEvent e) {
            list.add(e);
        }
    }

    @After
    public void tearDown() {
        EventControler.getDefault().unregister(subscriber);
    }

    /** The user allows the phone-state permission that SVPNAppInit asks for at start. */
    private static void grantAtStart() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the permission and then idles, so the start-up request queued on the main looper
        // runs and finds the permission given.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(getMainLooper()).idle();
    }

    private Dialog loginInDialog(String password) throws InterruptedException {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.svpn_host)).setText("127.0.0.1");
        ((EditText) d.findViewById(R.id.svpn_port)).setText(String.valueOf(ServerRule.PORT));
        ((EditText) d.findViewById(R.id.svpn_account)).setText("vpnuser");
        ((EditText) d.findViewById(R.id.svpn_password)).setText(password);
        // Counting first means awaitEvent waits for the event this click produces, not an earlier
        // one.
        int before = events.size();
        d.findViewById(R.id.svpn_login).performClick();
        awaitEvent(before);
        return d;
    }

    private void awaitEvent(int before) throws InterruptedException {
        // Up to 300 rounds of 20 ms looper time plus 10 ms real sleep, giving the gateway reply
        // time to arrive from another thread.
        for (int i = 0; i < 300 && events.size() == before; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Exactly one new event must come; a second one fails the test as well.
        assertEquals(before + 1, events.size());
    }

    @Test
    public void startUpWithThePermissionInitialisesTheSdk() throws Exception {
        java.lang.reflect.Field f = SangforAuth.class.getDeclaredField("instance"); // the SDK outlives the app in this JVM
        f.setAccessible(true);
        // Clears the static singleton by reflection, so getModuleUsed starts at 0 and the change
        // to 1 must come from this start-up.
        f.set(null, null);
        assertEquals(0, SangforAuth.getInstance().getModuleUsed());
        grantAtStart();
        assertEquals(1, SangforAuth.getInstance().getModuleUsed()); // L3VPN, as IVpnDelegateImpl.initSDK asks
    }

    @Test
    public void vpnDialogLogsInAtTheGatewayAndOpensAgainOnAWrongPassword() throws Exception {
        grantAtStart();
        EventControler.getDefault().register(subscriber);
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        // Found by component and interface name through ImplerControl.
        SVPNInterface svpn = (SVPNInterface) ImplerControl.getInstance().getImpl("SVPNComponent", "SVPNInterface", null);
        svpn.SVPNLoginDialogShow(login);

        Dialog unknown = ShadowDialog.getLatestDialog(); // a gateway name that no name server knows: told once
        ((EditText) unknown.findViewById(R.id.svpn_host)).setText("gateway.invalid");
        unknown.findViewById(R.id.svpn_login).performClick();
        // The unknown host yields a single failed event at index 0.
        awaitEvent(0);
        assertFalse(events.get(0).isSuccess());

        Dialog first = loginInDialog("wrong");
        assertFalse(events.get(1).isSuccess());
        // The event carries the activity the dialog was shown from.
        assertTrue(events.get(1).getContext() == login);
        assertFalse(svpn.SVPNisConnect());
        assertNotSame(first, ShadowDialog.getLatestDialog()); // the dialog opens again
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A failed login stores nothing, so the saved account stays empty.
        assertEquals("", SharePreferenceVPN.getInstance(login).getAccount());

        // The right password connects; the account and port typed into the dialog are then read
        // back through the interface.
        loginInDialog("vpn@2024");
        assertTrue(events.get(2).isSuccess());
        assertTrue(svpn.SVPNisConnect());
        assertEquals("vpnuser", svpn.getSVPNAccount(login));
        assertEquals(String.valueOf(ServerRule.PORT), svpn.getSVPNPort(login));
    }

    @Test
    public void startToLoginVpnLogsInSilentlyWithTheSavedValues() throws Exception {
        grantAtStart();
        EventControler.getDefault().register(subscriber);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SharePreferenceVPN saved = SharePreferenceVPN.getInstance(home); // what the last VPN login kept
        saved.saveHost("127.0.0.1");
        saved.savePort(String.valueOf(ServerRule.PORT));
        saved.saveAccount("vpnuser");
        saved.savePsd("vpn@2024");
        SVPNInterface svpn = (SVPNInterface) ImplerControl.getInstance().getImpl("SVPNComponent", "SVPNInterface", null);
        svpn.startToLoginVpn(home, true); // vpnconfigure.xml names the gateway
        awaitEvent(0);
        // The event is marked as a background login, and no dialog is ever shown.
        assertTrue(events.get(0).isSuccess() && events.get(0).isBackstageLogin());
        assertTrue(svpn.SVPNisConnect());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theLoginScreensVpnLoginReachesItAndItAsksForTheServerAgain() throws Exception {
        grantAtStart();
        EventControler.getDefault().register(subscriber);
        CPlusLoginActivity login = Robolectric.buildActivity(CPlusLoginActivity.class).setup().get();
        Dialog config = ShadowDialog.getLatestDialog(); // public client, no server saved
        config.findViewById(R.id.cancle_finished_tv).performClick(); // the server is reached through the VPN
        // The login screen's VPN link opens the VPN dialog.
        login.findViewById(R.id.vpnconfiguration_tv).performClick();
        loginInDialog("vpn@2024");
        // After the VPN login the event carries the login screen, and a fresh
        // ClientConfigurationDialog asks for the server while the first one stays closed.
        assertSame(login, events.get(0).getContext());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ClientConfigurationDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && !config.isShowing());
    }
}
