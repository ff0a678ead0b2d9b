/*
 * Drives JHPermission under Robolectric. A request whose permissions are all already granted
 * reaches the listener at once; otherwise JHPermission starts PermissionActivity, and answer plays
 * the user's reply into that activity. Every listener callback is stored in answers as a string,
 * so the test can check both the order and the content of the replies. The first idle and refusal
 * clear the request queued at app start, so the test's own requests see a clean queue.
 */
package com.jh.permission;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.jh.common.app.application.AppSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Permissions: JHPermission answers at once, or asks through PermissionActivity. */
@RunWith(RobolectricTestRunner.class)
public class PermissionJobsTest {
    /**
     * Listener callbacks in arrival order; index 0 is the first answer, which is why later checks
     * read answers.get(1) and get(2).
     */
    private final List<String> answers = new ArrayList<>();
    private final PermissionListener listener = new PermissionListener() {
        @Override
        public void onGranted() {
            answers.add("granted");
        }

        @Override
        public void onDenied(List<String> permissions) {
            answers.add("denied " + permissions);
        }
    };

    private void request(Application app, String... permissions) {
        // Goes through the instance for the application, so every request in the test shares one
        // listener and appends to the same answers list.
        JHPermission.getInstance(app).request(new PermissionOptions.Builder().setPermissions(permissions).build(), listener);
    }

    /** The user answers PermissionActivity's request: the permissions asked for, given or refused. */
    private PermissionActivity answer(Application app, int result) {
        // Relies on a request that could not be answered at once having started
        // PermissionActivity; that intent is what the screen is built from.
        Intent asked = shadowOf(app).getNextStartedActivity();
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        ShadowActivity.PermissionsRequest req = shadowOf(screen).getLastRequestedPermission();
        // Every requested permission gets the same result; for example, two permissions refused
        // give {DENIED, DENIED}.
        int[] results = new int[req.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Also grants them in the shadow application, so a later request finds them already
            // given rather than only seeing them in the callback's array.
            shadowOf(app).grantPermissions(req.requestedPermissions);
        }
        screen.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
        // Runs posted work, such as the listener call and the finish, before the caller asserts.
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    @Test
    public void grantedAtOnceOtherwiseAskedThroughPermissionActivity() {
        Application app = (Application) AppSystem.getInstance().getContext();
        shadowOf(getMainLooper()).idle(); // the app's start asks for the phone state (SVPNAppInit): refused
        // Answering the start-up request first means the next started activity belongs to this
        // test's own request.
        answer(app, PackageManager.PERMISSION_DENIED);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        request(app, Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(Collections.singletonList("granted"), answers);

        // Location is already granted, so only camera is missing; no answer may arrive yet, which
        // leaves the list at one entry.
        request(app, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        assertEquals(1, answers.size());
        PermissionActivity screen = answer(app, PackageManager.PERMISSION_DENIED);
        // Only the refused permission is reported, not the location permission that was already
        // given.
        assertEquals("denied [" + Manifest.permission.CAMERA + "]", answers.get(1));
        assertTrue(screen.isFinishing());

        // Camera was refused before and is asked for again; granting it now gives the third
        // answer.
        request(app, Manifest.permission.CAMERA);
        answer(app, PackageManager.PERMISSION_GRANTED);
        assertEquals("granted", answers.get(2));
    }
}
