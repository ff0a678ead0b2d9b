/*
 * Hands each Runnable to one shared cached pool; nothing is posted back, so UI work must be sent
 * to the main thread by the Runnable.
 */
package com.jh.app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs plain Runnables off the main thread.
 */
public class RunnableExecutor {
    private static final RunnableExecutor instance = new RunnableExecutor();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static RunnableExecutor getInstance() {
        return instance;
    }

    public void executeTask(Runnable runnable) {
        executor.execute(runnable);
    }
}
