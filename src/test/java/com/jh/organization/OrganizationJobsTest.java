/*
 * Tests organisation notices end to end: push dispatch through MessageDispatcher, storage in
 * WidelyOrganMesOperate, the message-centre unread count and launcher badge broadcasts, the notice
 * list screen, and the organisation picker. setUp signs one user in on the shared preferences,
 * empties the notice store and organisation cache, which outlive each test's application, and
 * registers a Recorder on EventControler, which tearDown unregisters. await polls for results that
 * arrive from other threads, last picks the newest recorded event of a type, and lastBadge the
 * newest badge broadcast.
 */
package com.jh.organization;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.messagecenter.JHMessage;
import com.jh.common.messagecenter.MessageDispatcher;
import com.jh.common.messagecenter.MessagePacket;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.messagecentercomponentinterface.event.BusinessMessageClickEvent;
import com.jh.messagecentercomponentinterface.event.CommunicateEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterDeleteEvent;
import com.jh.messagecentercomponentinterface.event.MessageCenterQueryDataEvent;
import com.jh.messagecentercomponentinterface.interfaces.IMessageCenterInterface;
import com.jh.messagecentercomponentinterface.model.BusinessGroupDTO;
import com.jh.messagecentercomponentinterface.model.BusinessMessageDTO;
import com.jh.organization.database.WidelyOrganMesOperate;
import com.jh.organization.message.OnOrganRefreshEvent;
import com.jh.organization.message.OrganMessageHandler;
import com.jh.organization.ui.activities.NotityOrganContentActivity;
import com.jh.organization.utils.SharedPreferencesOrgUtil;
import com.jh.organizationinterface.data.OrganizationResponseData;
import com.jh.organizationinterface.data.UsserInfoMessage;
import com.jh.organizationinterface.event.OrganizationEvent;
import com.jh.organizationinterface.interfaces.GetUserInfoCallBack;
import com.jh.organizationinterface.interfaces.IOrganizationView;
import com.jh.organizationinterface.interfaces.OrganizationResultCallBack;
import com.jh.webviewinterface.dto.JHWebViewData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.ServerRule;

/** Organisation notices, the message centre and the organisation picker. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationJobsTest {
    /**
     * As a JUnit rule it is set up before and torn down after every test.
     */
    @Rule
    public ServerRule server = new ServerRule();
    private Application app;
    /**
     * Synchronized so adds from other threads and the scan in last, which also locks it, do not
     * interleave.
     */
    private final List<Object> events = Collections.synchronizedList(new ArrayList<>());
    private final Recorder recorder = new Recorder();

    /** Collects the events the jobs post. */
    public class Recorder {
        public void onEvent(OrganizationEvent e) {
            events.add(e);
        }

        public void onEvent(CommunicateEvent e) {
            events.add(e);
        }
    }

    @Before
    public void setUp() {
        app = (Application) AppSystem.getInstance().getContext();
        // Notices are stored per user; the list test switches this user to prove rows are filtered
        // by it.
        SharedPreferencesUtil.getInstance().saveLastUser("zhangsan", "u1001@100");
        SharedPreferencesUtil.getInstance().saveLoginTag(true);
        CPlusLoginResultSharePreference.getInstance(app).saveUserId("u1001@100");
        // the notice database and the organisation cache are singletons that outlive a test's app
        WidelyOrganMesOperate.getInstance(app).deleteAll();
        SharedPreferencesOrgUtil.getInstance().saveOrganizationData("");
        EventControler.getDefault().register(recorder);
    }

    @After
    public void tearDown() {
        EventControler.getDefault().unregister(recorder);
    }

    /**
     * Builds one notice JSON holding the fields the screens read: for id 2 the content becomes
     * 内容2, and roleName carries the URL opened when the row is tapped.
     */
    private static String notice(String id, String title) {
        return "{\"releaseId\":\"" + id + "\",\"title\":\"" + title + "\",\"content\":\"内容" + id
                + "\",\"subDate\":\"2024-05-01\",\"roleName\":\"http://127.0.0.1/n/" + id + "\"}";
    }

    /**
     * Polls up to 200 times 25 ms, about five seconds, draining the main looper each round, then
     * asserts, so a condition that never holds fails here rather than at a later assert.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Scans from the end so the most recent matching event wins; null when none was posted.
     */
    private <T> T last(Class<T> type) {
        synchronized (events) {
            for (int i = events.size() - 1; i >= 0; i--) {
                if (type.isInstance(events.get(i))) {
                    return type.cast(events.get(i));
                }
            }
        }
        return null;
    }

    /**
     * The same newest-first scan over the application's broadcasts, keeping only the badge update
     * action.
     */
    private Intent lastBadge() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    private IMessageCenterInterface messageCenter() {
        // Resolved through ImplerControl by component and interface name; the cast fails if
        // something of another type is registered.
        return (IMessageCenterInterface) ImplerControl.getInstance().getImpl("MessageCenter", "IMessageCenterInterface", null);
    }

    @Test
    public void appInitSetsTheBadgeFromTheUnreadCount() {
        // Two unread notices, saved with times 1 and 2 before init, give the count of 2 that init
        // reads.
        OrganMessageHandler.saveMessageInMessageCenter(app, notice("1", "a"), 0, "泛组织通知", 1L);
        OrganMessageHandler.saveMessageInMessageCenter(app, notice("2", "b"), 0, "泛组织通知", 2L);

        // initApp is expected to read the unread count and broadcast it as the badge, naming the
        // start activity as the badge's target.
        new OrganizationAppInit().initApp(app, AppSystem.getInstance().getAppId());

        assertEquals(2, messageCenter().getUnReadNum(app));
        assertEquals(2, lastBadge().getIntExtra("badge_count", -1));
        assertEquals("com.pelmedor.app.StartPageActivity", lastBadge().getStringExtra("badge_count_class_name"));
    }

    @Test
    public void pushOfTypeThirtyStoresNotifiesAndRefreshesTheOrganisations() throws Exception {
        // dispatch returns true when a handler takes packet type 30.
        assertTrue(MessageDispatcher.dispatch(new MessagePacket("30", Collections.singletonList(new JHMessage(notice("7", "停水通知"))))));

        assertEquals("停水通知", WidelyOrganMesOperate.getInstance(app).getMsgAllDTO().get(0).getTitle());
        assertEquals(1, messageCenter().getUnReadNum(app));
        // CommunicateEvent's mum carries the new unread count.
        assertEquals(1, last(CommunicateEvent.class).mum);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("停水通知", shadowOf(shown.get(shown.size() - 1)).getContentTitle().toString());
        // getSavedIntent gives the intent wrapped in the notification's PendingIntent, which must
        // open the notice list with the messageNotify flag.
        Intent open = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        assertEquals(NotityOrganContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("messageNotify", open.getStringExtra("flag"));
        // The organisation refresh finishes on another thread, so the test waits for the event
        // before reading it.
        await(() -> last(OrganizationEvent.class) != null);
        assertEquals(2, last(OrganizationEvent.class).getData().getMyAppList().size());
        // Position 0, with the organisation cache emptied in setUp.
        assertEquals(0, last(OrganizationEvent.class).getPosition());

        // Opening the list from the notification marks the notices read, so both the count and the
        // badge drop to 0.
        Robolectric.buildActivity(NotityOrganContentActivity.class, open).setup(); // opened from the notification
        shadowOf(getMainLooper()).idle();
        assertEquals(0, messageCenter().getUnReadNum(app));
        assertEquals(0, lastBadge().getIntExtra("badge_count", -1));
    }

    @Test
    public void noticeListShowsTheUsersNoticesNewestFirstAndOpensOne() throws Exception {
        // Built before any notice is stored, so it first shows the empty state.
        NotityOrganContentActivity list = Robolectric.buildActivity(NotityOrganContentActivity.class,
                new Intent(app, NotityOrganContentActivity.class).putExtra("flag", "messageNotify")).setup().get();
        View state = list.findViewById(R.id.stateview);
        assertEquals(View.VISIBLE, state.getVisibility());
        // Child 1 of the state view is taken to be its message text.
        assertTrue(((TextView) ((android.view.ViewGroup) state).getChildAt(1)).getText().toString().contains("暂无数据"));

        WidelyOrganMesOperate store = WidelyOrganMesOperate.getInstance(app);
        // A notice inserted while another user is the last user is owned by that user and must not
        // appear in the list.
        SharedPreferencesUtil.getInstance().saveLastUser("lisi", "u1002@100");
        store.insertMessage(notice("9", "别人的"), "1");
        SharedPreferencesUtil.getInstance().saveLastUser("zhangsan", "u1001@100");
        // The second argument is the message time; 3 is later than 2, so 新通知 must come first.
        store.insertMessage(notice("1", "旧通知"), "2");
        store.insertMessage(notice("2", "新通知"), "3");
        // Posted twice to check that repeated refreshes do not duplicate rows.
        EventControler.getDefault().post(new OnOrganRefreshEvent(1));
        EventControler.getDefault().post(new OnOrganRefreshEvent(1));
        shadowOf(getMainLooper()).idle();

        RecyclerView rows = list.findViewById(R.id.rv_notity_content);
        assertEquals(View.GONE, state.getVisibility());
        // Two rows: only the current user's notices, each once.
        assertEquals(2, rows.getAdapter().getItemCount());
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("新通知", ((TextView) first.findViewById(R.id.tv_notity_nick)).getText().toString());
        assertEquals("内容2", ((TextView) first.findViewById(R.id.tv_notity_content)).getText().toString());
        assertEquals("2024-05-01", ((TextView) first.findViewById(R.id.tv_notity_time)).getText().toString());

        // Tapping a row opens the web screen with the notice's roleName as its URL.
        first.performClick();
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(JHWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/n/2", ((JHWebViewData) web.getSerializableExtra(JHWebViewActivity.EXTRA_DATA)).getUrl());

        // A notice without title, content or date shows none of the row's earlier texts
        store.insertMessage("{\"releaseId\":\"4\"}", "4");
        // Time 4 makes the bare notice the newest, so it takes row 0 and the holder that showed
        // 新通知 is rebound, which must clear every text.
        EventControler.getDefault().post(new OnOrganRefreshEvent(1));
        shadowOf(getMainLooper()).idle();
        first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("", ((TextView) first.findViewById(R.id.tv_notity_nick)).getText().toString());
        assertEquals("", ((TextView) first.findViewById(R.id.tv_notity_content)).getText().toString());
        assertEquals("", ((TextView) first.findViewById(R.id.tv_notity_time)).getText().toString());
    }

    @Test
    public void messageCenterReceiverAnswersTheMessageCentre() {
        WidelyOrganMesOperate.getInstance(app).insertMessage(notice("1", "旧通知"), "2");
        WidelyOrganMesOperate.getInstance(app).insertMessage(notice("2", "新通知"), "3");
        // OrganizationAppInit registered the receiver on EventControler at start
        EventControler bus = EventControler.getDefault();
        // Events posted on this bus reach the receiver registered at app start.
        String code = "UserInOrganizationMessage";

        // postSync returns each handler's answer; element 0 is taken to be this receiver's map
        // keyed by business code.
        @SuppressWarnings("unchecked")
        Map<String, List<BusinessMessageDTO>> answer = (Map<String, List<BusinessMessageDTO>>) bus.postSync(
                new MessageCenterQueryDataEvent(Collections.singletonMap(code, new BusinessGroupDTO("s1")))).get(0);
        BusinessMessageDTO row = answer.get(code).get(0);
        assertEquals("新通知", row.getMessageContent());
        // The message time is the second insertMessage argument, read as a number.
        assertEquals(3L, row.getMessageTime());
        // Only built, not set up: it just serves as the context the click event starts the list
        // from.
        android.app.Activity centre = Robolectric.buildActivity(JHWebViewActivity.class).get();
        // postPro returns true when a handler takes the event; a click opens the notice list, a
        // delete empties the store.
        assertTrue(bus.postPro(new BusinessMessageClickEvent(centre, code)));
        assertEquals(NotityOrganContentActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        assertTrue(bus.postPro(new MessageCenterDeleteEvent(code)));
        assertTrue(WidelyOrganMesOperate.getInstance(app).getMsgAllDTO().isEmpty());

        // A CommunicateEvent with count 4 drives the badge to 4 even though the store is now
        // empty.
        EventControler.getDefault().post(new CommunicateEvent(4));
        shadowOf(getMainLooper()).idle();
        assertEquals(4, lastBadge().getIntExtra("badge_count", -1));
    }

    @Test
    public void organisationPickerShowsTheCachedListAndSavesThePick() throws Exception {
        // The picker implementation is found through ImplerControl by component and interface
        // name.
        IOrganizationView view = (IOrganizationView) ImplerControl.getInstance().getImpl("jh_organization", "IOrganizationView", null);
        // Each callback answer is recorded as status, data and position, so later steps check it
        // by index.
        final List<Object[]> results = new ArrayList<>();
        OrganizationResultCallBack callBack = new OrganizationResultCallBack() {
            @Override
            public void onResultCallBack(boolean status, OrganizationResponseData data, int position) {
                results.add(new Object[]{status, data, position});
            }
        };
        view.getOrganization(callBack);
        // The first answer arrives asynchronously with the organisation list; getOrganizationData
        // then reflects the current selection.
        await(() -> results.size() == 1);
        assertEquals(2, ((OrganizationResponseData) results.get(0)[1]).getMyAppList().size());
        assertEquals("东城街道", view.getOrganizationData().getAppName());

        ActivityController<NotityOrganContentActivity> host = Robolectric.buildActivity(NotityOrganContentActivity.class).setup();
        final boolean[] dismissed = {false};
        // The last argument stores the flag handed back when the popup closes.
        view.showOrganization(host.get(), host.get().findViewById(R.id.topzone), callBack, d -> dismissed[0] = d);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // The popup's first child is taken to be the organisation list.
        ListView orgs = (ListView) ((android.view.ViewGroup) popup.getContentView()).getChildAt(0);
        assertEquals(2, orgs.getAdapter().getCount());
        // Picking row 1 must answer the callback with position 1, post an OrganizationEvent with
        // it, save that organisation and close the popup.
        orgs.performItemClick(null, 1, 0);

        assertEquals(1, results.get(1)[2]);
        assertEquals(1, last(OrganizationEvent.class).getPosition());
        assertEquals("西城社区", view.getOrganizationData().getAppName());
        assertTrue(dismissed[0] && !popup.isShowing());

        // Syncing keeps the saved pick, so the third answer still carries position 1.
        view.syncOrganization(callBack);
        await(() -> results.size() == 3);
        assertEquals(1, results.get(2)[2]);

        // With the login tag false, getOrganization answers at once with status false, so no wait
        // is needed.
        SharedPreferencesUtil.getInstance().saveLoginTag(false); // logged out: one answer, not the cached list
        view.getOrganization(callBack);
        assertEquals(4, results.size());
        assertEquals(false, results.get(3)[0]);

        final UsserInfoMessage[] users = {null};
        // fail is left empty; if it ran, the await below would time out and fail.
        view.getUserInfo(new GetUserInfoCallBack() {
            @Override
            public void success(UsserInfoMessage data) {
                users[0] = data;
            }

            @Override
            public void fail(String err) {
            }
        }, Arrays.asList("u1001@100", "u1002@100"));
        await(() -> users[0] != null);
        // Two ids are asked for and one user comes back.
        assertEquals(1, users[0].getData().size());
        assertEquals("张三", users[0].getData().get(0).getUserName());
    }

    @Test
    public void aTapOfflineShowsTheNetworkError() {
        WidelyOrganMesOperate.getInstance(app).insertMessage(notice("1", "通知"), "1");
        NotityOrganContentActivity list = Robolectric.buildActivity(NotityOrganContentActivity.class).setup().get();
        // Removing the active network after the screen is up makes the tap's connectivity check
        // fail: the toast shows and no screen starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecyclerView rows = list.findViewById(R.id.rv_notity_content);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void pushOfTypeThirtyOneRefreshesTheOrganisationsOnly() throws Exception {
        // Type 31 refreshes the organisations but stores no notice; type 17 finds no handler, so
        // dispatch returns false.
        assertTrue(MessageDispatcher.dispatch(new MessagePacket("31", Collections.singletonList(new JHMessage(notice("3", "x"))))));
        await(() -> last(OrganizationEvent.class) != null);
        assertTrue(WidelyOrganMesOperate.getInstance(app).getMsgAllDTO().isEmpty());
        assertFalse(MessageDispatcher.dispatch(new MessagePacket("17", Collections.<JHMessage>emptyList())));
    }
}
