/*
 * Drives the login component under Robolectric against a local HTTP server that ServerRule starts
 * and resets before each test, so each test begins from the same server data. A test saves server
 * settings or preferences, launches StartPageActivity or CPlusLoginActivity, fills in fields and
 * clicks, then polls with await until the expected started activity, toast, stored value or bus
 * event appears. The test instance registers on EventControler, and its onEvent handlers collect
 * socket events into events. Which branch a login takes depends only on the account name sent,
 * since every password is the same.
 */
package com.tallelin.logincomponent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.common.utils.CPlusSharePreference;
import com.jh.component.getImpl.ImplerControl;
import com.jh.cplusmessagecomponentinterface.event.CloseSocketEvent;
import com.jh.cplusmessagecomponentinterface.event.InitSocketEvent;
import com.jh.eventControler.EventControler;
import com.jh.menu.JHMenuItem;
import com.jh.oapack.HideMenuConfig;
import com.jh.svpncomponentinterface.SVPNConnectEvent;
import com.pelmedor.app.StartPageActivity;
import com.pelmedor.commonlib.cpluslogincomponent.R;
import com.tallelin.logincomponent.activity.AccountSafeSettingActivity;
import com.tallelin.logincomponent.activity.ActivationActivity;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;
import com.tallelin.logincomponent.impl.PublicClientConfiguration;
import com.tallelin.logincomponent.service.TimerService;
import com.tallelin.logincomponent.utils.HttpUtils;
import com.tallelin.logincomponent.utils.SharedPreferencesUtils;
import com.tallelin.logincomponentinterface.interfaces.ICPlusLogout;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stubserver.ServerRule;

/** C+ login: login screen, policy branches, auto login, server configuration, logout, client cache, CBC sync. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * The trailing slash is needed because tests append paths such as
     * OAPlus/view/login/clearstore.html straight onto it.
     */
    private static final String DOMAIN = "http://127.0.0.1:" + ServerRule.PORT + "/";
    /**
     * Held as text and compared with the class name of started intents, so the test never refers
     * to the class itself.
     */
    private static final String MAIN = "com.pelmedor.jc6native.MainActivity";
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Filled by the onEvent handlers and read only through await or after it, which gives posted
     * deliveries time to arrive.
     */
    private final List<Object> events = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE); // asked at start by SVPNAppInit
        // Needed for the onEvent handlers to receive InitSocketEvent and CloseSocketEvent;
        // tearDown undoes it so a finished test instance keeps no subscription on the shared bus.
        EventControler.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventControler.getDefault().unregister(this);
        // The next test's App registers its LoginReceiver on a new LocalBroadcastManager.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /**
     * Found by the greenrobot bus behind EventControler through the method name onEvent and the
     * parameter type.
     */
    public void onEvent(InitSocketEvent e) {
        events.add(e);
    }

    public void onEvent(CloseSocketEvent e) {
        events.add(e);
    }

    /**
     * Polls until the supplier gives a non-null value, so callers write conditions as cond ? true
     * : null, or the reverse to wait for something to go away. Each of at most 500 rounds advances
     * the main looper by 20 ms of scheduler time and sleeps 10 ms of real time, which allows about
     * 10 s of looper time and at least 5 s of real time before the assertion fails with "timed
     * out".
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T v = value.get();
        for (int i = 0; i < 500 && v == null; i++, v = value.get()) {
            // Runs main-thread tasks that fall due within the next 20 ms, such as callbacks posted
            // when HTTP replies return.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            // Gives background threads, for example network calls, real time to progress between
            // looper steps.
            Thread.sleep(10);
        }
        assertTrue("timed out", v != null);
        return v;
    }

    private Intent awaitStarted() throws InterruptedException {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call
        // consumes one start and a later null proves nothing else was started.
        return await(() -> shadowOf(app).getNextStartedActivity());
    }

    private static String name(Intent i) {
        return i.getComponent().getClassName();
    }

    /** The server as ClientConfigurationDialog saves it. */
    private void configure() {
        // commit writes at once, so an activity built right after this call already reads the
        // server address and appId.
        app.getSharedPreferences("ClientConfiguration", 0).edit().putString("loginAddres", DOMAIN)
                .putString("appId", "jhoa-10001").commit();
    }

    /** The login screen that the launcher opens when no account logs in by itself. */
    private CPlusLoginActivity loginScreen() throws InterruptedException {
        // Robolectric does not launch activities that others start, so the test takes the captured
        // intent and builds the login screen from it.
        Robolectric.buildActivity(StartPageActivity.class).setup();
        Intent next = awaitStarted();
        assertEquals(CPlusLoginActivity.class.getName(), name(next));
        return Robolectric.buildActivity(CPlusLoginActivity.class, next).setup().get();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * Empty fields are rejected with a toast; a complete pair goes to the server.
     */
    private static void signIn(CPlusLoginActivity a, String account, String password) {
        type(a.getWindow().getDecorView(), R.id.login_account, account);
        type(a.getWindow().getDecorView(), R.id.login_password, password);
        a.findViewById(R.id.login_button).performClick();
    }

    /** Waits for the clear-store page to load, then plays its finishing. */
    private static void pageFinished(CPlusLoginActivity a) throws InterruptedException {
        // The clear-store WebView is private, so it is read by reflection.
        WebView web = ReflectionHelpers.getField(a, "web_cplus_deltoken");
        // The URL is loaded only after the server's login reply arrives, so this waits for it.
        String url = await(() -> shadowOf(web).getLastLoadedUrl());
        assertEquals(DOMAIN + "OAPlus/view/login/clearstore.html", url);
        // Robolectric's WebView loads nothing, so the test calls onPageFinished itself; the main
        // activity starts only after this call.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    @Test
    public void loginScreenChecksTheFieldsThenLogsInToTheMainActivity() throws Exception {
        configure();
        CPlusLoginActivity a = loginScreen();
        signIn(a, "", "");
        // The account is checked before the password: with both empty, only the account message
        // shows.
        assertEquals(a.getString(R.string.login_account_isnull), ShadowToast.getTextOfLatestToast());
        signIn(a, "zhangsan", "");
        assertEquals(a.getString(R.string.login_psw_isnull), ShadowToast.getTextOfLatestToast());
        // No page was loaded, so neither empty-field attempt got as far as the clear-store step.
        assertNull(shadowOf(ReflectionHelpers.<WebView>getField(a, "web_cplus_deltoken")).getLastLoadedUrl());

        ((CheckBox) a.findViewById(R.id.autoLoginCheckbox)).setChecked(true);
        // Set to a non-empty value first, so the later check for "" proves the login cleared it.
        HideMenuConfig.HAVE_NOT_LIMIT_NAME = "GPT";
        signIn(a, "zhangsan", "123456");
        pageFinished(a);
        assertEquals(MAIN, name(awaitStarted()));
        assertEquals("", HideMenuConfig.HAVE_NOT_LIMIT_NAME); // zhangsan's GPT status "1"
        CPlusSharePreference sp = CPlusSharePreference.getInstance(app);
        assertEquals("zhangsan", sp.getLoginAccount());
        assertTrue(sp.getIsAutoLogin() && sp.getIsRemberPassword() && sp.getIsLogin());
        // The access token is stored asynchronously; this waits until it is non-empty.
        await(() -> CPlusLoginResultSharePreference.getInstance(app).getAccessToken().isEmpty() ? null : true);
        await(() -> events.stream().filter(e -> e instanceof InitSocketEvent).findAny().orElse(null));
        Intent timer = await(() -> shadowOf(app).getNextStartedService()); // a jc6 login starts the online-status timer
        assertEquals(TimerService.class.getName(), name(timer));
        // Robolectric does not run started services, so the service is built from the captured
        // intent, with start flags 0 and start id 1.
        Robolectric.buildService(TimerService.class, timer).create().startCommand(0, 1);
        // The server records the status the service reports, and the test reads it back through
        // stub/online.
        await(() -> online("zhangsan").contains("\"online\":true,\"type\":\"app\"") ? true : null);
        TimerService.stop(app);
    }

    /**
     * Wraps IOException as unchecked so it can be called inside a Supplier lambda, which cannot
     * throw checked exceptions.
     */
    private static String online(String login) {
        try {
            return ServerRule.get("stub/online?userCode=" + login);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        configure();
        CPlusLoginActivity a = loginScreen();
        signIn(a, "zhangsan", "654321");
        // The toast shows the message text the server sends for this account's wrong password.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertFalse(a.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void deviceValidationOpensAccountSafetyAndItsResultLogsInAgain() throws Exception {
        configure();
        CPlusLoginActivity a = loginScreen();
        // wangwu's reply opens account safety with title_type "1" and the phone number from the
        // server.
        signIn(a, "wangwu", "123456");
        Intent safe = awaitStarted();
        assertEquals(AccountSafeSettingActivity.class.getName(), name(safe));
        assertEquals("1", safe.getStringExtra("title_type"));
        assertEquals("13800000003", safe.getStringExtra("phone_number"));

        // lisi gives title_type "0". Sending a result back to the login screen makes it log in
        // again, and the same account-safety screen opens a second time.
        signIn(a, "lisi", "123456");
        safe = awaitStarted();
        assertEquals("0", safe.getStringExtra("title_type"));
        // The request code comes from the captured intent, and 20180102 is passed as the result
        // code.
        shadowOf(a).receiveResult(safe, 20180102, null);
        assertEquals(AccountSafeSettingActivity.class.getName(), name(awaitStarted()));
    }

    @Test
    public void clearDataPolicyClearsFilesAndSmsPolicyShowsTheDialog() throws Exception {
        configure();
        // mkdirs returns false when the folder already exists, so this assertion fails if the
        // folder was left behind by an earlier run.
        File kept = new File(ReflectionHelpers.<String>getStaticField(CPlusLoginActivity.class, "DOWNLOAD_PATH"), app.getPackageName() + "/f.txt");
        assertTrue(kept.getParentFile().mkdirs() && kept.createNewFile());
        CPlusLoginActivity a = loginScreen();
        signIn(a, "sunqi", "123456");
        // Waits until the file is gone, which shows sunqi's clear-data policy deleted the download
        // folder's contents.
        await(() -> kept.exists() ? null : true);

        signIn(a, "zhaoliu", "123456");
        // The SMS policy shows a dialog instead of starting an activity, so the test waits for a
        // dialog that holds the close view.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.accountsafe_colse_tv));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void savedAccountWithAutoLoginGoesStraightToTheMainActivity() throws Exception {
        configure();
        CPlusSharePreference sp = CPlusSharePreference.getInstance(app);
        sp.saveLoginAccount("zhangsan");
        sp.saveLoginPassEncrypt("7c4a8d09ca3762af61e59520943dc26494f8941b"); // SHA-1 of 123456
        PublicClientConfiguration.saveOriginalPsd("123456");
        Robolectric.buildActivity(StartPageActivity.class).setup();
        assertEquals(CPlusLoginActivity.class.getName(), name(awaitStarted())); // auto login not on

        // Turning on this flag makes the next launch log in with the saved account and password.
        SharedPreferencesUtils.saveData(app, "auto_login_jc6", true);
        Activity start = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        assertEquals(MAIN, name(awaitStarted()));
        // The launcher finishes itself once it has opened the main activity.
        assertTrue(start.isFinishing());
        assertFalse(CPlusLoginResultSharePreference.getInstance(app).getAccessToken().isEmpty());
        assertTrue(events.stream().anyMatch(e -> e instanceof InitSocketEvent));
        EventControler.getDefault().post(new SVPNConnectEvent()); // a later VPN result, not asked for here
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void autoLoginOpensTheLoginScreenWhenTheServerAnswersAPage() throws Exception {
        // The address ends in a page followed by "?", so every API path appended to it becomes a
        // query string and the server replies with the HTML page instead of JSON. Auto login then
        // falls back to the login screen.
        app.getSharedPreferences("ClientConfiguration", 0).edit().putString("appId", "jhoa-10001")
                .putString("loginAddres", DOMAIN + "OAPlus/view/login/clearstore.html?").commit();
        CPlusSharePreference.getInstance(app).saveLoginAccount("zhangsan");
        SharedPreferencesUtils.saveData(app, "auto_login_jc6", true);
        Robolectric.buildActivity(StartPageActivity.class).setup();
        assertEquals(CPlusLoginActivity.class.getName(), name(awaitStarted()));
    }

    @Test
    public void configurationDialogVerifiesTheServerAndItsDomainServesLaterCalls() throws Exception {
        CPlusLoginActivity a = loginScreen(); // no server saved: the dialog opens
        Dialog d = ShadowDialog.getLatestDialog();
        String domain = "http://localhost:" + ServerRule.PORT;
        type(d.getWindow().getDecorView(), R.id.login_address_editText, domain);
        type(d.getWindow().getDecorView(), R.id.login_account_editText, "zhangsan");
        type(d.getWindow().getDecorView(), R.id.login_password_editText, "123456");
        d.findViewById(R.id.service_verification_tv).performClick();
        // The dialog closes itself only after the server has verified the settings.
        await(() -> d.isShowing() ? null : true);
        assertEquals(domain + "/", ((IPublicClientCache) ImplerControl.getInstance()
                .getImpl("CPlusComponent", "IPublicClientCache", null)).getDomain());
        assertEquals(domain + "/JHSoft.WCF/POSTServiceForOAPlus.svc/Login", HttpUtils.getLoginUrl());
        assertEquals("zhangsan", ((TextView) a.findViewById(R.id.login_account)).getText().toString()); // VerificationEvent
        // The owner id and owner type come from the server's verification reply.
        assertEquals("org-100", app.getSharedPreferences("ClientAppOwnerType", 0).getString("clientOwnerId", ""));
        assertEquals(1, app.getSharedPreferences("ClientAppOwnerType", 0).getInt("clientOwnerType", 0));
        // Reads EventControler's private bus to confirm the dialog unsubscribed when it closed.
        assertFalse(ReflectionHelpers.<EventBus>getField(EventControler.getDefault(), "bus").isRegistered(d));
        assertFalse(PublicClientConfiguration.getServerPublicKey().isEmpty());
    }

    @Test
    public void configurationRefusesAnAppidShorterThanFive() throws Exception {
        loginScreen();
        Dialog d = ShadowDialog.getLatestDialog();
        type(d.getWindow().getDecorView(), R.id.login_address_editText, DOMAIN);
        type(d.getWindow().getDecorView(), R.id.login_account_editText, "shortapp");
        type(d.getWindow().getDecorView(), R.id.login_password_editText, "123456");
        d.findViewById(R.id.service_verification_tv).performClick();
        TextView error = d.findViewById(R.id.error_message_textView);
        // The error text is filled in when the server replies, so the test waits for it.
        await(() -> error.getText().length() > 0 ? true : null);
        assertEquals("APPID无效，请检查协同平台后端设置", error.getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.error_message).getVisibility());
        // A refused configuration stores no domain, so the cache stays empty.
        assertEquals("", PublicClientConfiguration.getDomainCache());
    }

    @Test
    public void logoutAndTheLoginBroadcastReturnToTheLoginScreen() throws Exception {
        CPlusSharePreference sp = CPlusSharePreference.getInstance(app);
        sp.saveLoginAccount("zhangsan");
        sp.saveIsLogin(true);
        SharedPreferencesUtils.saveData(app, "auto_login_jc6", true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((ICPlusLogout) ImplerControl.getInstance().getImpl("CPlusComponent", "ICPlusLogout", null)).cplusLogout(host, "已退出");
        assertEquals(CPlusLoginActivity.class.getName(), name(awaitStarted()));
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());
        // getData is given a default of true, so a false result proves the flag was actually saved
        // as false.
        assertFalse(sp.getIsLogin() || SharedPreferencesUtils.getData(app, "auto_login_jc6", true));
        // Logout posts exactly one CloseSocketEvent.
        assertEquals(1, events.stream().filter(e -> e instanceof CloseSocketEvent).count());

        // Codes 5 and 2 both reopen the login screen, but together they add only one more
        // CloseSocketEvent (the count goes from 1 to 2), so only one of the two codes closes the
        // socket.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.jh.login.broadcast").putExtra("login_content", 5));
        assertEquals(CPlusLoginActivity.class.getName(), name(awaitStarted()));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.jh.login.broadcast").putExtra("login_content", 2));
        assertEquals(CPlusLoginActivity.class.getName(), name(awaitStarted()));
        assertEquals(2, events.stream().filter(e -> e instanceof CloseSocketEvent).count());
    }

    @Test
    public void publicClientCacheGivesTheConfiguredDomain() {
        IPublicClientCache cache = (IPublicClientCache) ImplerControl.getInstance().getImpl("CPlusComponent", "IPublicClientCache", null);
        // With no saved configuration the domain is empty.
        assertEquals("", cache.getDomain());
        configure();
        assertEquals(DOMAIN, cache.getDomain());
        JHMenuItem item = new JHMenuItem();
        // The prefix oaserver:jcplusclient is replaced with the configured domain, so this URL
        // becomes DOMAIN + "OAPlus/view/index.html".
        item.setURL("oaserver:jcplusclientOAPlus/view/index.html");
        cache.domainReplace(item);
        assertEquals(DOMAIN + "OAPlus/view/index.html", item.getURL());
    }

    @Test
    public void cbcSyncOpensActivationOrShowsTheRefusal() throws Exception {
        configure();
        CPlusLoginActivity a = loginScreen();
        signIn(a, "zhouba", "123456"); // advance-user StatusCode "0"
        pageFinished(a);
        assertEquals(ActivationActivity.class.getName(), name(awaitStarted()));

        // A second login screen, built without an intent, so the refusal below is checked on a
        // fresh screen.
        CPlusLoginActivity b = Robolectric.buildActivity(CPlusLoginActivity.class).setup().get();
        signIn(b, "wujiu", "123456"); // StatusCode "2"
        pageFinished(b);
        await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        // A refused sync only shows a toast and starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
