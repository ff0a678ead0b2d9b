/*
 * Runs a repeating online-status upload on the main thread's Handler. onStartCommand clears any
 * running timer, then posts a Runnable. Each run reads the current login account, queues an
 * UploadOnLineStatusTask on JHTaskExecutor and schedules itself again after PERIOD. The Handler
 * and the Runnable are static, so the static stop and the service instance control the same timer.
 */
package com.tallelin.logincomponent.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.utils.CPlusSharePreference;
import com.tallelin.logincomponent.login.task.IResultCallBack;
import com.tallelin.logincomponent.login.task.UploadOnLineStatusTask;

/**
 * While a jc6 user is logged in, tells the server every few minutes that the user is online
 * (UploadOnLineStatusTask).
 */
public class TimerService extends Service {
    /**
     * 5 × 60 × 1000 = 300000 ms, which is five minutes between uploads.
     */
    private static final long PERIOD = 5 * 60 * 1000L;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable upload;

    /** Starts the service and its timer. */
    public static void getConnet(Context context) {
        context.startService(new Intent(context, TimerService.class));
    }

    /** Stops the timer. */
    public static void stop(Context context) {
        if (upload != null) {
            handler.removeCallbacks(upload);
            upload = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without this call, a second start would leave the old Runnable posted, and uploads would
        // run twice per period.
        stop(this);
        final Context context = getApplicationContext();
        upload = new Runnable() {
            @Override
            public void run() {
                // The account is read on every tick, so a change of account is picked up at the
                // next upload.
                String account = CPlusSharePreference.getInstance(context).getLoginAccount();
                JHTaskExecutor.getInstance().addTask(new UploadOnLineStatusTask(context, account, new IResultCallBack() {
                    @Override
                    public void success(String data) {
                    }

                    @Override
                    public void fail(String msg) {
                    }
                }));
                // Rescheduling from inside run keeps a single pending Runnable for the timer.
                handler.postDelayed(this, PERIOD);
            }
        };
        // post, not postDelayed, so the first upload happens at once.
        handler.post(upload);
        // If the process is killed, the system does not restart the service, and uploads stay off
        // until getConnet is called again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stop(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
