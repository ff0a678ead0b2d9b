/*
 * Stand-in for the Android Support Library's android.support.v4.app.FragmentActivity, which
 * Glide 3's Glide.with(..) overloads name. The app uses AndroidX; nothing makes one of these.
 */
package android.support.v4.app;

/**
 * Empty here, unlike the library's version, which hosts fragments through
 * getSupportFragmentManager.
 */
public class FragmentActivity extends android.app.Activity {
}
