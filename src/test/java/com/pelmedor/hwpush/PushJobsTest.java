/*
 * Drives the push receiver through real broadcasts addressed to the app's package: a token, a
 * message carrying an organisation notice, and events that represent a tapped notification. Each
 * test starts with user u1001@100 saved and the organisation notice table emptied, so row and
 * unread counts never carry over between tests. Broadcasts are delivered on the main looper, so
 * every send is followed by idling it before results are read. A notice message does not reach
 * storage directly: the receiver starts MessageReceiverService, and the test builds and runs that
 * service itself to finish the delivery.
 */
package com.pelmedor.hwpush;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.android.pushagent.PushReceiver;
import com.jh.common.app.application.AppSystem;
import com.jh.common.messagecenter.MessageReceiverService;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.intelligentcommunicate.activitys.MsgCommunicateListActivity;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.organization.ui.activities.NotityOrganContentActivity;
import com.pelmedor.app.R;
import com.jh.organization.database.WidelyOrganMesOperate;
import com.jh.webviewinterface.dto.JHWebViewData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.ServerRule;

/** Push receiver: the push service's broadcasts reach MyReceiver through the manifest; the message list a notice without a link opens. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    @Rule
    public ServerRule server = new ServerRule();
    private Application app;

    @Before
    public void setUp() {
        // The cast relies on AppSystem's context being the Application object.
        app = (Application) AppSystem.getInstance().getContext();
        // The server records the push token under this user id, which is what the stub query in
        // the token test looks up.
        CPlusLoginResultSharePreference.getInstance(app).saveUserId("u1001@100");
        // Clears notices left by earlier tests; the list tests count rows and unread messages from
        // zero.
        WidelyOrganMesOperate.getInstance(app).deleteAll();
    }

    private Intent push(String action) {
        // setPackage limits the broadcast to this app, so only its manifest-declared receivers get
        // it.
        return new Intent(action).setPackage(app.getPackageName());
    }

    /** A notification-opened event whose notice (product type 17) carries link. */
    private void open(String link) throws Exception {
        // The bean is JSON whose msg field is itself a JSON string, hence the doubled escaping.
        // For link x, msg is {"linkUrlInfo":["x"]}; an empty link gives [""], not an empty list.
        String bean = "{\"productType\":\"17\",\"msg\":\"{\\\"linkUrlInfo\\\":[\\\"" + link + "\\\"]}\"}";
        // packageData carries the bean URL-encoded as UTF-8, inside a one-element JSON array under
        // the pushMsg extra.
        app.sendBroadcast(push(PushReceiver.ACTION_EVENT)
                .putExtra("pushMsg", "[{\"packageData\":\"" + URLEncoder.encode(bean, "UTF-8") + "\"}]"));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void tokenMessageAndOpenedNotification() throws Exception {
        // The token arrives as UTF-8 bytes, and the receiver stores it as the plain string checked
        // next.
        app.sendBroadcast(push(PushReceiver.ACTION_TOKEN).putExtra(PushReceiver.EXTRA_TOKEN, "hw-tok-1".getBytes(StandardCharsets.UTF_8)));
        shadowOf(getMainLooper()).idle();
        assertEquals("hw-tok-1", SharedPreferencesUtils.getToken());
        String registered = "";
        // Registration has not finished when the looper goes idle, so the stub record is polled up
        // to 200 times, 25 ms apart (about five seconds), until it contains the token.
        for (int i = 0; i < 200 && !registered.contains("hw-tok-1"); i++) {
            Thread.sleep(25);
            registered = ServerRule.get("stub/pushtoken?userid=u1001@100");
        }
        // The last response is used as the assertion message, so a failure shows what the server
        // actually recorded.
        assertTrue(registered, registered.contains("hw-tok-1"));

        pushNotice("r9", "停电通知"); // goes through the service to the organisation's handler
        // The newest pushed notice becomes the stored last message.
        assertEquals("停电通知", WidelyOrganMesOperate.getInstance(app).getMsgLastDto().getTitle());

        // A notice with a link opens the web view on that URL; the address travels as a
        // JHWebViewData in the EXTRA_DATA extra.
        open("http://127.0.0.1:8089/notice/9");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8089/notice/9", ((JHWebViewData) web.getSerializableExtra(JHWebViewActivity.EXTRA_DATA)).getUrl());
    }

    /** An organisation notice (product type 30) pushed and handled as the service does. */
    private void pushNotice(String id, String title) {
        // Product type 30 with releaseId, title and content, the inner message again being a JSON
        // string inside msg. The id and title are spliced in unescaped, so they must not contain
        // quotes or backslashes.
        String notice = "{\"productType\":\"30\",\"msg\":\"{\\\"releaseId\\\":\\\"" + id + "\\\",\\\"title\\\":\\\"" + title + "\\\",\\\"content\\\":\\\"c\\\"}\"}";
        app.sendBroadcast(push(PushReceiver.ACTION_MESSAGE).putExtra(PushReceiver.EXTRA_MESSAGE, notice.getBytes(StandardCharsets.UTF_8)));
        shadowOf(getMainLooper()).idle();
        // getNextStartedService takes the intent the receiver started. Unless the service is built
        // and started from it here, the notice is never stored.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MessageReceiverService.class.getName(), service.getComponent().getClassName());
        // startCommand with flags 0 and start id 1 runs onStartCommand once; callers read the
        // stored title right after it, with no further idling.
        Robolectric.buildService(MessageReceiverService.class, service).create().startCommand(0, 1);
    }

    /** Opens a notice without a link and shows the message list it starts. */
    private ListView messageList() throws Exception {
        // An empty link makes the tapped notice open the message list instead of the web view.
        open("");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgCommunicateListActivity.class.getName(), started.getComponent().getClassName());
        ListView list = Robolectric.buildActivity(MsgCommunicateListActivity.class, started).setup().get().findViewById(R.id.lv_msg_list);
        // A ListView creates its child rows only during layout, so this manual 480 by 800 layout
        // is what lets getChildAt return a row.
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void openedNotificationWithoutLinkOpensTheMessageList() throws Exception {
        ListView list = messageList();
        // With the table emptied in setUp, the list has no rows and its empty view shows.
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());

        app.sendBroadcast(push(PushReceiver.ACTION_EVENT)); // a tap on a notification without a message list
        shadowOf(getMainLooper()).idle();
        // A bare event without a pushMsg extra starts no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void messageListShowsTheOrganisationRowAndATapOpensItsNotices() throws Exception {
        pushNotice("r1", "停水通知");
        pushNotice("r2", "停电通知");
        ListView list = messageList();
        // Two notices from the same organisation collapse into one row.
        assertEquals(1, list.getCount());
        View row = list.getChildAt(0);
        assertEquals("泛组织通知", ((TextView) row.findViewById(R.id.tv_msg_name)).getText().toString());
        // The row shows the newer title, and its unread count is 2, one per notice.
        assertEquals("停电通知", ((TextView) row.findViewById(R.id.tv_msg_content)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_msg_unread)).getText().toString());

        // Tapping the row opens the organisation notice screen.
        row.performClick();
        assertEquals(NotityOrganContentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressOnARowDeletesItsNotices() throws Exception {
        pushNotice("r1", "停水通知");
        ListView list = messageList();
        // A long press deletes the notices behind the row; both the list and the table end up
        // empty.
        list.getChildAt(0).performLongClick();
        assertEquals(0, list.getCount());
        assertTrue(WidelyOrganMesOperate.getInstance(app).getMsgAllDTO().isEmpty());
    }
}
