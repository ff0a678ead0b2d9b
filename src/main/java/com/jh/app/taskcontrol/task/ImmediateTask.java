package com.jh.app.taskcontrol.task;

import com.jh.app.taskcontrol.JHBaseTask;

/**
 * A task started as soon as it is added.
 */
public abstract class ImmediateTask extends JHBaseTask {
}
