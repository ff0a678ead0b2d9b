/*
 * Stand-in for the JiGuang verification SDK (JVerification) one-key login: a sign-in service of the
 * mobile carriers that does not run here. It answers as the service does for a user whose number
 * the carrier has not signed in: code 6001, no login token.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {

    /** Asks for the login token of this phone's number; the answer comes later, on the main thread. */
    public static void loginAuth(Context context, final VerifyListener listener) {
        // The context is ignored and the answer is always 6001, never the SDK's 6000 with a token.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(6001, "fetch loginToken failed", "");
            }
        });
    }
}
