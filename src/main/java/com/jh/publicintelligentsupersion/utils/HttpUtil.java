/*
 * Queues a BaseTask on ConcurrenceExcutor. The task's doTask serialises req with GsonUtil, posts
 * it through the shared web client and parses the reply into cls. Afterwards success or fail hands
 * the outcome to the callback. The JSON goes in the request body even though the method is named
 * get.
 */
package com.jh.publicintelligentsupersion.utils;

import com.jh.app.util.BaseTask;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.publicintelligentsupersion.task.callbacks.ICallBack;
import com.jh.util.GsonUtil;

/**
 * Posts a request object as JSON in the background and parses the answer into the class given.
 */
public class HttpUtil {

    public static <T> void getHttpData(final Object req, final String url, final ICallBack<T> callBack,
                                       final Class<T> cls) {
        ConcurrenceExcutor.getInstance().addTask(new BaseTask() {
            // Written in doTask and read in success or fail. Each call creates its own task, so
            // separate requests never share these fields.
            private T res;
            private boolean netError;

            @Override
            public void doTask() throws JHException {
                String answer;
                try {
                    answer = ContextDTO.getWebClient().request(url, GsonUtil.format(req));
                } catch (JHException e) {
                    // Only a failure of the request itself sets netError. A reply that cannot be
                    // parsed fails with netError still false.
                    netError = true;
                    throw e;
                }
                res = GsonUtil.parseMessage(answer, cls);
                // Throws so that a reply which parses to null is reported as a failure instead of
                // being passed to success as null.
                if (res == null) {
                    throw new JHException();
                }
            }

            @Override
            public void success() {
                callBack.success(res);
            }

            @Override
            public void fail(String errorMsg) {
                callBack.fail(errorMsg, netError);
            }
        });
    }
}
