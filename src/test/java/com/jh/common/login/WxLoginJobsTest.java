/*
 * Drives the third-party login screen under Robolectric: open starts it from a plain activity
 * through WxLoginActivity.startWXLogin and builds the screen from the intent that call produced,
 * and entry finds a login entry by its label. One test walks the screen's own login button, the
 * agreement checkbox and the password entry; the other checks that back posts a CloseLoginEvent,
 * caught by Recorder into events, and closes the screen.
 */
package com.jh.common.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.enterpriselogin.event.CloseLoginEvent;
import com.jh.common.login.activity.WxLoginActivity;
import com.jh.common.login.event.LoginSuccessEvent;
import com.jh.eventControler.EventControler;
import com.pelmedor.commonlib.publiccomponent.R;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The third-party login screen. */
@RunWith(RobolectricTestRunner.class)
public class WxLoginJobsTest {
    /**
     * Read from AppSystem when the test instance is created.
     */
    private final Application app = (Application) AppSystem.getInstance().getContext();

    private WxLoginActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WxLoginActivity.startWXLogin(from);
        // Building from the started intent rather than a fresh one keeps whatever extras
        // startWXLogin put in it.
        return Robolectric.buildActivity(WxLoginActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The entry of the third-party login view that shows text. */
    private static View entry(WxLoginActivity screen, String text) {
        // Assumes the container's first child holds the entries and that each of its children is a
        // TextView; the cast throws otherwise.
        ViewGroup view = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.thirdloginViewLL)).getChildAt(0);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (text.equals(((TextView) view.getChildAt(i)).getText().toString())) {
                return view.getChildAt(i);
            }
        }
        // null means no entry carries that text, which the test uses to assert an entry is absent.
        return null;
    }

    @Test
    public void weChatNeedsTheAgreementAndOtherEntriesOpenTheirScreens() throws Exception {
        WxLoginActivity screen = open();
        assertEquals(AppSystem.getInstance().getAPPName(), ((TextView) screen.findViewById(R.id.tv_app_name)).getText().toString());
        assertNull(entry(screen, "微信登录")); // the screen's own button serves WeChat

        // This first click comes before the agreement is ticked and must show no toast.
        screen.findViewById(R.id.rl_wx_login).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        Thread.sleep(600); // the button takes one click per 500 ms
        // The pause above must exceed the 500 ms click guard, or the next click would be dropped
        // and no toast would appear.
        ViewGroup agree = screen.findViewById(R.id.wx_login_agree_view);
        ((CheckBox) agree.getChildAt(0)).setChecked(true);
        // Once the box is ticked, the button's background is expected to take this fill colour.
        assertEquals(0xff428bfe, ((GradientDrawable) screen.findViewById(R.id.rl_wx_login).getBackground()).getColor().getDefaultColor());
        screen.findViewById(R.id.rl_wx_login).performClick();
        shadowOf(getMainLooper()).idle();
        // No account is signed in under Robolectric, so the login attempt ends in the failure
        // toast.
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast()); // the user has not signed in to WeChat

        entry(screen, "密码登录").performClick();
        assertEquals(CPlusLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A successful login reported from the opened screen must close this one too.
        EventControler.getDefault().post(new LoginSuccessEvent());
        shadowOf(getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /**
     * Filled by Recorder; each test gets a new instance, so the list starts empty.
     */
    private final List<Object> events = new ArrayList<>();

    /** Collects the CloseLoginEvents posted. */
    public class Recorder {
        public void onEvent(CloseLoginEvent e) {
            events.add(e);
        }
    }

    @Test
    public void backPostsCloseLoginEvent() {
        Recorder recorder = new Recorder();
        EventControler.getDefault().register(recorder);
        WxLoginActivity screen = open();
        // Checked before back so the assertion after it proves back did the closing.
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        // Unregistered right after back so the recorder only counts events the back press caused.
        EventControler.getDefault().unregister(recorder);
        // Exactly one event: a second post on back would show up here.
        assertEquals(1, events.size());
        assertTrue(screen.isFinishing());
    }
}
