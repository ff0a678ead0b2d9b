/*
 * Exercises the office home component against the local server. MainActivity signs into OA,
 * fetches module groups and red-dot counts into ViewDataCache, copies the www resource package
 * into the files folder and draws the office page. Tiles are found by their captions and tapped,
 * and the JHCordovaActivity intents they start are checked for page path and query. Tabs from the
 * registry's IShowFragment are hosted in a plain FragmentActivity. Before each test the
 * ViewDataCache and ViewDataModel singletons are reset by reflection and a fresh token is fetched,
 * and await drives the main looper while background work finishes.
 */
package com.pelmedor.jc6native;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jh.common.app.application.AppSystem;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.component.getImpl.ImplerControl;
import com.jh.cplusmessagecomponentinterface.event.InitSocketEvent;
import com.jh.eventControler.EventControler;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.pelmedor.commonlib.jc6nativecomponent.R;
import com.pelmedor.cordova.activity.JHCordovaActivity;
import com.pelmedor.jc6native.View.AbstractView;
import com.pelmedor.jc6native.View.HorizontalView;
import com.pelmedor.jc6native.View.layout.OfficeLayout;
import com.pelmedor.jc6native.domain.ModuleInfo;
import com.pelmedor.jc6native.fragment.Jc6OfficeFragment;
import com.pelmedor.jc6native.model.ViewDataCache;
import com.pelmedor.jc6native.model.ViewDataModel;
import com.pelmedor.jc6native.task.GetOaPlusInfoTask;
import com.pelmedor.jc6native.task.ICallBack;
import com.pelmedor.jc6native.ui.JHAboutDialog;
import com.pelmedor.jc6native.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.ServerRule;

/** The office home: main activity, office tab, office and personal pages, module fetch at start, the tab for other components. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class Jc6JobsTest {
    /**
     * The menu-item JSON that showTab passes to getFragment for the personal page; LocalUrl points
     * into the bundled assets.
     */
    private static final String MYSELF = "{\"Name\":\"我的\",\"Business\":\"JoaNativeMyself\",\"LocalUrl\":\"file:///android_asset/www/OAPlus/view/login/login.html\"}";
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        for (Class<?> c : new Class<?>[]{ViewDataCache.class, ViewDataModel.class}) { // they keep the last test's files folder
            // Both classes keep their instance in a private static field, so nulling it drops the
            // instance left by the previous test.
            java.lang.reflect.Field f = c.getDeclaredField(c == ViewDataCache.class ? "mViewDataCache" : "mViewDataModel");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Every test starts signed in with a valid token; the no-right test signs in again as a
        // different account.
        signIn("zhangsan");
    }


    /** A token from the stand-in's OAuth endpoint, saved as the C+ login saves it. */
    private static void signIn(String login) throws Exception {
        // Password grant against the local server's /oauth/token with a fixed client pair; the
        // whole response body is read as UTF-8.
        String json = new String(new URL("http://127.0.0.1:" + ServerRule.PORT + "/oauth/token?grant_type=password&username=" + login
                + "&password=7c823c1ddd340d38026b9262b73043c4591dd1b0&client_id=m1&client_secret=s1").openStream().readAllBytes(), "UTF-8");
        // A regex rather than a JSON parser takes the first access_token string value, and the
        // test fails if there is none.
        Matcher m = Pattern.compile("\"access_token\":\"([^\"]+)\"").matcher(json);
        assertTrue(m.find());
        CPlusLoginResultSharePreference sp = CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext());
        // Token and type go into the same shared preferences the login component writes, so the
        // app's authorised requests use them.
        sp.saveAccessToken(m.group(1));
        sp.saveAccessTokenType("bearer");
    }

    /**
     * Polls up to 400 times. Each round advances the main looper by 20 ms of looper time, running
     * due and delayed posts, then sleeps 10 ms of real time so background threads can progress.
     * The final assert fails the test once that limit (8 s looper time, at least 4 s real) is used
     * up.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Pre-order depth-first search that returns the first matching view, the root included, or
     * null if none matches. The instanceof test in the loop condition lets leaf views skip the
     * loop.
     */
    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), p);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View text(View root, String text) {
        // contentEquals compares with the CharSequence as it is, so spanned text matches too. A
        // null root gives null, which lets callers poll before a fragment has a view.
        return root == null ? null : find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    private static AbstractView tile(View root, String name) {
        // Finds the caption, then climbs through its parents to the enclosing AbstractView tile;
        // the result is null when the caption is not shown yet.
        View v = text(root, name);
        while (v != null && !(v instanceof AbstractView)) {
            v = (View) v.getParent();
        }
        return (AbstractView) v;
    }

    /** A tab from the registry's IShowFragment, added to a plain activity and shown. */
    private static Fragment showTab(FragmentActivity host, String item) {
        // The tab provider is looked up by component and interface name through ImplerControl, not
        // constructed directly.
        IShowFragment tabs = (IShowFragment) ImplerControl.getInstance().getImpl("JC6NativeComponent", "IShowFragment", null);
        Fragment f = tabs.getFragment(item);
        // The fragment is added hidden and then shown in a second transaction, so it goes through
        // a hidden-to-shown change and not only a plain add; commitNow applies each transaction
        // immediately.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).hide(f).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(f).commitNow();
        return f;
    }

    @Test
    public void mainActivitySignsIntoOaThenLoadsModulesAndRedDots() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        CPlusLoginResultSharePreference sp = CPlusLoginResultSharePreference.getInstance(a);
        // Waits for three separate results: the app sign saved with the login name followed by $,
        // the red-dot counts, and module group 1.
        await(() -> sp.getAppSign().startsWith("zhangsan$") && ViewDataCache.getInstance().getRedDto() != null
                && ViewDataCache.getInstance().getModule(1) != null);
        assertEquals("张三", sp.getUserName());
        assertEquals("u1001@100", sp.getUserId());
        // Group 1 holds six modules, and the pending-approval red dot count is 3; the office tab
        // is the fragment in the content container.
        assertEquals(6, ViewDataCache.getInstance().getModule(1).size());
        assertEquals(3, ViewDataCache.getInstance().getRedDto().getPageCount().getApproveDb());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.ll_content_jc) instanceof Jc6OfficeFragment);
    }

    @Test
    public void aRecreatedMainActivityShowsItsOneRestoredOfficeTab() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> find(c.get().findViewById(R.id.ll_content_jc), v -> v instanceof OfficeLayout) != null);
        // recreate destroys the activity and builds a new one from saved state. The count below
        // checks that the restored office fragment is not joined by a second one.
        MainActivity a = c.recreate().get();
        await(() -> find(a.findViewById(R.id.ll_content_jc), v -> v instanceof OfficeLayout) != null);
        assertEquals(1, a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof Jc6OfficeFragment).count());
        assertNotNull(text(a.findViewById(R.id.ll_content_jc), "办公"));
    }

    @Test
    public void officeTabCopiesTheResourcePackageAndDrawsTheOfficePage() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> find(a.findViewById(R.id.ll_content_jc), v -> v instanceof OfficeLayout) != null);
        // The resource package is copied under files/www, and the cached OAPlus path is that
        // folder's absolute path with a trailing slash.
        assertTrue(new File(a.getFilesDir(), "www/OAPlus/view/login/login.html").exists());
        assertEquals(new File(a.getFilesDir(), "www/OAPlus").getAbsolutePath() + "/", ViewDataCache.getInstance().getOaPlusPath());
    }

    @Test
    public void officePageShowsTilesWithRedDotsOpensPagesAndSavesTheListSwitch() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = a.findViewById(R.id.ll_content_jc);
        // Waits until the 待办流程 tile exists and its badge reads (3), the same value as the red-dot
        // count.
        await(() -> tile(root, "待办流程") != null && "(3)".contentEquals(((TextView) tile(root, "待办流程").findViewById(R.id.tv_num)).getText()));
        tile(root, "待办流程").performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(JHCordovaActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra(JHCordovaActivity.EXTRA_URL);
        // The URL targets the workflow page inside the copied OAPlus folder and carries the app
        // sign in its query.
        assertTrue(url, url.contains("/www/OAPlus/view/workFlow/myWaitApproval.html?") && url.contains("appSign=zhangsan$"));
        // getQueryParameter decodes the value, so the user name is checked after its round trip
        // through the URL.
        assertEquals("张三", Uri.parse(url).getQueryParameter("userName"));
        for (String name : new String[]{"待阅公文", "考勤打卡", "未阅协同"}) {
            tile(root, name).performClick();
            assertOpensPage(a);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The personal tab lives in a separate host activity, so its taps are recorded on that
        // host rather than on the main activity.
        View mine = showTab(host, MYSELF).getView();
        await(() -> tile(mine, "通讯录") != null);
        for (String name : new String[]{"我的短语", "通讯录"}) {
            tile(mine, name).performClick();
            assertOpensPage(host);
        }
        a.findViewById(R.id.ll_office_sreach).performClick();
        // The search bar opens the search list page from the same folder.
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra(JHCordovaActivity.EXTRA_URL).contains("/www/OAPlus/view/lucene/luceneList.html?"));
        a.findViewById(R.id.iv_login_list).performClick();
        // Tapping the list switch stores office type 2 in the component's preferences.
        assertEquals(2, SharedPreferencesUtils.getInstance(a).getOfficeType());
    }

    /** The page the last tap opened is under assets/www and has the user's appSign in its query. */
    private static Uri assertOpensPage(Activity host) {
        // Cuts the URL path down to its /www/ part and checks that the same path exists under
        // src/main/assets, so a tile pointing at a page that is not bundled fails. That path is
        // relative to the directory the tests run in.
        Uri page = Uri.parse(shadowOf(host).getNextStartedActivity().getStringExtra(JHCordovaActivity.EXTRA_URL));
        assertTrue(page.toString(), new File("src/main/assets" + page.getPath().substring(page.getPath().indexOf("/www/"))).isFile());
        assertTrue(page.toString(), page.getQueryParameter("appSign").startsWith("zhangsan$"));
        return page;
    }

    /**
     * Builds a module with no son list at all (null, not empty) when no sons are given; the merge
     * test uses this to cache a module without children.
     */
    private static ModuleInfo module(String name, String url, int type, ModuleInfo... sons) {
        ModuleInfo m = new ModuleInfo();
        m.setModuName(name);
        m.setModuUrl(url);
        m.setType(type);
        m.setSonModule(sons.length == 0 ? null : new ArrayList<>(Arrays.asList(sons)));
        return m;
    }

    @Test
    public void tilesJoinTheirParametersToAnyAddressAndOpenNoScreenWithoutAnActivity() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CPlusLoginResultSharePreference sp = CPlusLoginResultSharePreference.getInstance(host);
        sp.setAppSign("zhangsan$1");
        sp.saveUserName("张&三");
        // A tile built directly on the activity, with a relative URL and type 2. The click still
        // opens a bundled page, and the ampersand in the user name survives, so the value is
        // encoded when it is joined to the URL.
        HorizontalView tile = new HorizontalView(host);
        tile.setData(module("我的短语", "/phrase/myPhrase.html", 2));
        tile.performClick();
        assertEquals("张&三", assertOpensPage(host).getQueryParameter("userName"));
        for (String[] nameAndUrl : new String[][]{{"扫一扫", "appkey-richScan"}, {"账号安全", "appkey-accountsafe"}}) {
            // These tiles are given the application context, not an activity. The check after the
            // loop asserts that no activity start was recorded on the application.
            HorizontalView plain = new HorizontalView(host.getApplicationContext());
            plain.setData(module(nameAndUrl[0], nameAndUrl[1], 9));
            plain.performClick();
        }
        assertNull(shadowOf(host.getApplication()).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void footerButtonsShowAWordedIconForEachState() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // findViewById gives null until the footer is drawn, so this also waits for the office
        // page.
        await(() -> a.findViewById(R.id.iv_login_icon_edit) != null);
        View list = a.findViewById(R.id.iv_login_list), edit = a.findViewById(R.id.iv_login_icon_edit);
        assertTrue(list.isShown() && edit.isShown());
        Set<Integer> icons = new HashSet<>(Arrays.asList(icon(list), icon(edit))); // grid (the default type) and edit
        list.performClick();
        icons.add(icon(list));
        edit.performClick();
        icons.addAll(Arrays.asList(icon(list), icon(edit))); // cancel and save
        // Grid, edit, list, cancel and save must give five different colours, one icon per state.
        assertEquals(5, icons.size());
        int cancel = icon(list); // a save that fails keeps edit mode with its icons
        await(() -> ViewDataCache.getInstance().getLocalModule(1) != null);
        // The saved group-1 module file is named jc6_, then the user id, then the group number 1.
        File saved = new File(a.getFilesDir(), "jc6_" + CPlusLoginResultSharePreference.getInstance(a).getUserId() + "1");
        // A directory replaces the file of the same name, and it is kept non-empty by a child
        // folder, so the next save cannot write the file; the delete and the mkdirs must both
        // succeed.
        assertTrue(saved.delete() && new File(saved, "x").mkdirs());
        // This click is save. Because the write fails, the page stays in edit mode and the list
        // button still shows the cancel icon.
        edit.performClick();
        assertTrue(ViewDataCache.getInstance().isEdit());
        assertEquals(cancel, icon(list));
    }

    /** The colour of a footer button's icon, which carries a word in white. */
    private static int icon(View button) {
        // Reads the private bitmap field the button draws its icon from; renaming that field in
        // the view breaks this helper.
        Bitmap b = ReflectionHelpers.getField(button, "bitmap");
        assertNotNull(b);
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The icon must contain white pixels (its word) and have a non-white top-left pixel, whose
        // colour is returned to tell the icons apart.
        assertTrue(Arrays.stream(px).anyMatch(c -> c == Color.WHITE) && px[0] != Color.WHITE);
        return px[0];
    }

    @Test
    public void personalPageShowsTheUserAboutAndLogsOut() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View root = showTab(host, MYSELF).getView();
        // Waits for the job title and the about tile, which appear only after the tab's data
        // loads.
        await(() -> text(root, "项目经理") != null && tile(root, "关于") != null);
        assertNotNull(text(root, "信息部"));
        tile(root, "关于").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof JHAboutDialog);
        String[][] opens = {{"扫一扫", "com.jh.zxing.activity.QRcodeActivity"}, {"我的附件", "com.tallelin.logincomponent.activity.FileManagerActivity"},
                {"账号安全", "com.tallelin.logincomponent.accountsafe.activity.AccountSafetyManagerActivity"}};
        for (String[] tileAndScreen : opens) {
            tile(root, tileAndScreen[0]).performClick();
            // Each tile must start the named screen of another component, compared by class name.
            assertEquals(tileAndScreen[1], shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
        root.findViewById(R.id.btn_person_exit).performClick();
        // Logging out finishes the hosting activity.
        assertTrue(host.isFinishing());
    }

    @Test
    public void initSocketEventFetchesTheModulesIntoTheCache() throws Exception {
        // Posting InitSocketEvent on the event bus starts the module fetch without any activity;
        // the wait is for group 3, then group 1 is read.
        EventControler.getDefault().post(new InitSocketEvent());
        await(() -> ViewDataCache.getInstance().getLocalModule(3) != null);
        assertEquals("流程审批", ViewDataCache.getInstance().getLocalModule(1).get(0).getModuName());
    }

    @Test
    public void fetchedModulesMergeIntoCachedOnesWithoutFieldsOrChildren() throws Exception {
        // Group 1 is cached with a module whose only child has a null URL, and group 3 with a
        // module that has one stale child.
        ViewDataCache.getInstance().saveModule(1, new ArrayList<>(Arrays.asList(module("流程审批", "", 0, module("待办流程", null, 0)))));
        ViewDataCache.getInstance().saveModule(3, new ArrayList<>(Arrays.asList(module("扫一扫", "appkey-richScan", 0, module("旧扫码", "", 0)))));
        EventControler.getDefault().post(new InitSocketEvent());
        // After the merge, group 1 holds 2 modules and group 3 holds 6.
        await(() -> ViewDataCache.getInstance().getLocalModule(1).size() == 2 && ViewDataCache.getInstance().getLocalModule(3).size() == 6);
        assertEquals(3, ViewDataCache.getInstance().getLocalModule(1).get(0).getSonModule().size());
        // The first module of group 1 ends with three children, and the second module of group 3
        // has an empty child list, which size() shows is not null.
        assertEquals(0, ViewDataCache.getInstance().getLocalModule(3).get(1).getSonModule().size());
    }

    @Test
    public void showFragmentGivesTheOfficeTabOfTheMenuItem() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Runs once with a LocalUrl and once without, so the office tab must be built and drawn
        // either way.
        for (String localUrl : new String[]{",\"LocalUrl\":\"file:///android_asset/www/OAPlus/view/login/login.html\"", ""}) {
            Fragment f = showTab(host, "{\"Name\":\"工作台\",\"Business\":\"JoaNativeOffice\"" + localUrl + "}");
            assertTrue(f instanceof Jc6OfficeFragment);
            assertNotNull(text(f.getView(), "工作台"));
            await(() -> find(f.getView(), v -> v instanceof OfficeLayout) != null);
        }
    }

    @Test
    public void withoutAppSignTheMainActivitySaysNoRightAndCloses() throws Exception {
        // This account gets no OA app sign from the server, so MainActivity shows the no-right
        // toast and finishes.
        signIn("zhaoliu");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(a::isFinishing);
        assertTrue(ShadowToast.showedToast("没有权限！"));
        List<String> calls = new ArrayList<>(); // the sign task ends there, its success is not told too
        // Runs the sign task directly with the app id and the value "none". After idling, its
        // callback must have recorded fail exactly once and never success.
        new GetOaPlusInfoTask(new ICallBack<String>() {
            public void success(String result) {
                calls.add("success");
            }

            public void fail(String error, boolean isNetError) {
                calls.add("fail");
            }
        }, a, AppSystem.getInstance().getAppId(), "none").runTask();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("fail"), calls);
    }

    @Test
    public void aFailedCopyShowsLoadFailed() throws Exception {
        // createNewFile must succeed, so no www existed yet; a plain file where the package folder
        // goes makes the copy fail, and the page shows 加载失败.
        assertTrue(new File(AppSystem.getInstance().getContext().getFilesDir(), "www").createNewFile());
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ShadowToast.showedToast("加载失败"));
    }
}
