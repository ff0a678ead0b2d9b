/*
 * Response of the count request. The presenter passes Content on only when IsSuccess is true and
 * Content is non-null; otherwise Message becomes the error. Fields have getters only and are
 * filled from the server's answer.
 */
package com.jh.precisecontrolcom.reformmanger.net.response;

import java.util.List;

/**
 * The number of tasks of each business type; the first entry, with an empty type, counts all.
 */
public class ResReformCount {
    private boolean IsSuccess;
    private String Message;
    private List<ContentBean> Content;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public List<ContentBean> getContent() {
        return Content;
    }

    public static class ContentBean {
        private String BusinessType;
        private String BusinessName;
        /**
         * Number of tasks of this type under the same task type, store and filters as the list
         * request.
         */
        private int Count;

        public String getBusinessType() {
            return BusinessType;
        }

        public String getBusinessName() {
            return BusinessName;
        }

        public int getCount() {
            return Count;
        }
    }
}
