/*
 * Turns BaseTask's string failure into an exception: fail(String) wraps the message in a
 * JHException and calls fail(JHException), which subclasses override. sessionInvalid always
 * throws, so doTask code that calls it stops there.
 */
package com.jh.publicoa.task;

import com.jh.app.util.BaseTask;
import com.jh.exception.JHException;

/**
 * A task against the C+ OA server with the OAuth token: doTask off the main thread, then
 * success() or fail(JHException) on it.
 */
public abstract class CPlusTask extends BaseTask {
    public static final String SESSION_INVALID = "登录已失效，请重新登录";

    @Override
    public void fail(String errorMsg) {
        fail(new JHException(errorMsg));
    }

    public void fail(JHException e) {
    }

    /** The server refused the token (401): the task fails with SESSION_INVALID. */
    protected void sessionInvalid() throws JHException {
        throw new JHException(SESSION_INVALID);
    }
}
