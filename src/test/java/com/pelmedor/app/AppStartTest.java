/*
 * Boots the application under Robolectric with native graphics and checks that component start-up
 * ran the four AppInit classes in their declared order. It then follows the launch intent: with no
 * saved account, StartPageActivity must hand off to CPlusLoginActivity and finish itself. The
 * login activity is made visible so its views get a real size, its visible texts are printed, and
 * its decor view is drawn into target/start-screen.png. Running the test alone therefore also
 * shows what the start screen looks like.
 */
package com.pelmedor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.component.Components;
import com.pelmedor.commonlib.cpluslogincomponent.R;
import com.tallelin.logincomponent.activity.CPlusLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.ServerRule;

/**
 * The app's start as the manifest declares it: the Application runs every listed AppInit, and the
 * launcher ends, with no saved account, on the C+ login screen. Run alone it is the README's start
 * command: it prints the login screen's visible texts and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void launcherEndsOnTheLoginScreen() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The permission is granted before the launch, so code that reads phone state finds it
        // granted instead of being refused.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE); // asked for by SVPNAppInit
        List<String> inits = Components.getAppInits();
        // The list must match exactly, order included, so an init added to or dropped from the
        // manifest fails here.
        assertEquals(java.util.Arrays.asList("com.tallelin.logincomponent.CPlusAPP", "com.jh.organization.OrganizationAppInit",
                "com.pelmedor.jc6native.JC6AppInit", "com.jh.svpncomponent.SVPNAppInit"), inits);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        // setup() runs create, start and resume, and the start page chooses its next screen in
        // there, so the intent is already recorded when it is read below.
        Activity start = Robolectric.buildActivity(StartPageActivity.class, launch).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(CPlusLoginActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing shows that the start page closed itself after handing off to login.
        assertTrue(start.isFinishing());

        // visible() attaches the window so the decor view is laid out with a real size; without it
        // the width and height below would be zero and createBitmap would throw.
        Activity login = Robolectric.buildActivity(CPlusLoginActivity.class, next).setup().visible().get();
        // Runs the work posted to the main looper, such as layout passes, before any view is read.
        ShadowLooper.idleMainLooper();
        View root = login.getWindow().getDecorView();
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_account).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_password).getVisibility());

        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Login screen: " + texts);
        // The bitmap is ARGB_8888 at the decor view's laid-out size; PNG is lossless, so the
        // quality value 100 passed to compress has no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs returns false when the folder already exists, which is harmless; the PNG is
        // overwritten on every run.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth-first and collects each visible TextView's text, or its hint when the
     * text is empty. A view that is not VISIBLE is skipped together with all its children, because
     * the method returns before it descends.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // String.valueOf on a null hint yields the string "null", so an empty TextView without
            // a hint would add that string; the check below drops it, and it would also drop a
            // real text of "null".
            String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint());
            if (!"null".equals(shown)) {
                texts.add(shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
