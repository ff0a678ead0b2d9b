package com.jh.app.taskcontrol.task;

import com.jh.app.taskcontrol.JHBaseTask;

/**
 * A task the user waits for on screen.
 */
public abstract class ForeGroundTask extends JHBaseTask {
}
