/*
 * runTask records the worker thread and runs doTask, turning a JHException or a fail call into a
 * message. It then posts success or fail to the main looper.
 */
package com.jh.app.util;

import android.os.Handler;
import android.os.Looper;

import com.jh.exception.JHException;

/**
 * A unit of background work. doTask runs off the main thread; then success() runs on the main
 * thread, or fail(message) when doTask threw a JHException or called fail itself: such a call ends
 * doTask there, and fail runs again with that message on the main thread.
 */
public abstract class BaseTask {

    /**
     * Non-null only while doTask runs; fail compares against it to know it was called inside
     * doTask.
     */
    private volatile Thread worker;

    public abstract void doTask() throws JHException;

    public void success() {
    }

    /**
     * On any other thread it does nothing; an override must call super to keep the early exit from
     * doTask.
     */
    public void fail(String errorMsg) {
        if (Thread.currentThread() == worker) {
            throw new FailedInTask(errorMsg);
        }
    }

    /** Called by the executors on their worker thread. */
    public void runTask() {
        Handler main = new Handler(Looper.getMainLooper());
        String error = null;
        // Starts true so only a normal return from doTask marks success.
        boolean failed = true;
        worker = Thread.currentThread();
        try {
            doTask();
            failed = false;
        } catch (JHException e) {
            error = e.getMessage();
        } catch (FailedInTask e) {
            error = e.getMessage();
        } finally {
            // Cleared before posting, so the main-thread fail call does not throw.
            worker = null;
        }
        final String failure = error;
        final boolean succeeded = !failed;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (succeeded) {
                    success();
                } else {
                    fail(failure);
                }
            }
        });
    }

    /** Carries a fail(..) made inside doTask out to the main thread. */
    private static class FailedInTask extends RuntimeException {
        FailedInTask(String message) {
            super(message);
        }
    }
}
