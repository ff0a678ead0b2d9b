package com.jh.app.taskcontrol;

import com.jh.app.util.BaseTask;

/**
 * A task for JHTaskExecutor: doTask off the main thread, then success() or fail(message) on it.
 */
public abstract class JHBaseTask extends BaseTask {
}
