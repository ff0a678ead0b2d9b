/*
 * Checks that a task queued on JHTaskExecutor reports failure through fail on the main thread,
 * whether doTask throws a JHException or calls fail itself. Each test hands a Recording subclass
 * to run, which waits until the shared calls list gets an entry and then compares the list's text.
 */
package com.jh.app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.exception.JHException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The task rule every job rests on: doTask off the main thread, then success() or fail(message) on it. */
@RunWith(RobolectricTestRunner.class)
public class BaseTaskTest {
    /**
     * Captured on the thread that builds the test instance, which Robolectric's main looper
     * serves; fail compares against it to tag each call main or worker.
     */
    private final Thread main = Thread.currentThread();
    private final List<String> calls = new ArrayList<String>();

    @Test
    public void jhExceptionFromDoTaskGivesFailWithItsMessageOnTheMainThread() throws Exception {
        run(new Recording() {
            @Override
            public void doTask() throws JHException {
                throw new JHException("请求失败");
            }
        });
        assertEquals("[main:请求失败]", calls.toString());
    }

    @Test
    public void failCalledInsideDoTaskEndsItAndReachesTheCallerOnTheMainThread() throws Exception {
        run(new Recording() {
            @Override
            public void doTask() {
                fail("验证失败");
                // If fail did not end doTask, this entry would follow the failure entry and the
                // expected text would not match.
                calls.add("after fail");
            }
        });
        assertEquals("[main:验证失败]", calls.toString());
    }

    /**
     * Polls at most 250 times 20 ms, about five seconds, draining the main looper each round so
     * posted callbacks run, and stops as soon as calls is non-empty; a callback that never comes
     * leaves calls empty for the assert to catch.
     */
    private void run(BaseTask task) throws InterruptedException {
        JHTaskExecutor.getInstance().addTask(task);
        for (int i = 0; i < 250 && calls.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private abstract class Recording extends BaseTask {
        @Override
        public void success() {
            calls.add("success");
        }

        @Override
        public void fail(String errorMsg) {
            // The base behaviour runs first, and the call is recorded only after it.
            super.fail(errorMsg);
            calls.add((Thread.currentThread() == main ? "main:" : "worker:") + errorMsg);
        }
    }
}
