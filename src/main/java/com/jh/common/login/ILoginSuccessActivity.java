/*
 * Is the base screen for flows that end in a platform login, and hands their tasks to the shared
 * executor so that the same task does not run twice at once.
 */
package com.jh.common.login;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.fragment.BaseActivity;

/**
 * Base of the screens that end in a platform login (activation, third-party login).
 */
public class ILoginSuccessActivity extends BaseActivity {

    /** Runs the task unless the same task is still running. */
    public void executeExclude(BaseTask task) {
        ConcurrenceExcutor.getInstance().executeTaskIfNotExist(task);
    }
}
