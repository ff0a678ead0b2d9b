/*
 * One shared cached thread pool: tasks never queue behind each other, since a new thread is made
 * when none is idle.
 */
package com.jh.app.taskcontrol;

import com.jh.app.util.BaseTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each added task on a worker thread at once.
 */
public class JHTaskExecutor {
    private static final JHTaskExecutor instance = new JHTaskExecutor();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static JHTaskExecutor getInstance() {
        return instance;
    }

    public void addTask(final BaseTask task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // runTask itself posts the success or fail back to the main thread.
                task.runTask();
            }
        });
    }
}
