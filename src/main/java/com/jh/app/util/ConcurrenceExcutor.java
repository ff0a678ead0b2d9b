/*
 * Every added task is held in a set from addTask until its run ends, and hasTask reads that set.
 * So executeTaskIfNotExist skips a task already waiting or running.
 */
package com.jh.app.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a fixed number of worker threads and knows which tasks it still holds.
 */
public class ConcurrenceExcutor {
    private static ConcurrenceExcutor instance;
    private final ExecutorService executor;
    /**
     * Membership uses the tasks' equals, which BaseTask leaves as identity.
     */
    private final Set<BaseTask> tasks = Collections.synchronizedSet(new HashSet<BaseTask>());

    public ConcurrenceExcutor(int threads) {
        executor = Executors.newFixedThreadPool(threads);
    }

    public static synchronized ConcurrenceExcutor getInstance() {
        if (instance == null) {
            // The shared instance has five threads; further tasks wait in the pool's queue.
            instance = new ConcurrenceExcutor(5);
        }
        return instance;
    }

    public void addTask(final BaseTask task) {
        tasks.add(task);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.runTask();
                } finally {
                    // In finally so a task that throws still leaves the set.
                    tasks.remove(task);
                }
            }
        });
    }

    /** True while the task waits or runs here. */
    public boolean hasTask(BaseTask task) {
        return tasks.contains(task);
    }

    public void executeTaskIfNotExist(BaseTask task) {
        if (!hasTask(task)) {
            addTask(task);
        }
    }
}
