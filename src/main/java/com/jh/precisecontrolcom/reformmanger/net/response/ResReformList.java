/*
 * Response of the list request, nested as envelope, page and rows. The presenter checks IsSuccess
 * and a non-null page, then hands the page itself to the view. The Contents list inside it is not
 * checked, so the page may hold a null or empty row list. Each row carries display text plus
 * several ids for the check and its reform.
 */
package com.jh.precisecontrolcom.reformmanger.net.response;

import java.util.List;

/**
 * One page of reform tasks.
 */
public class ResReformList {
    private boolean IsSuccess;
    private String Message;
    /**
     * A null page turns an otherwise successful answer into a list error carrying Message.
     */
    private ContentBean Content;

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public ContentBean getContent() {
        return Content;
    }

    public static class ContentBean {
        /**
         * Rows of this page; requests ask for pages of 10, so one page holds at most that many as
         * the server answers.
         */
        private List<ContentsBean> Contents;

        public List<ContentsBean> getContents() {
            return Contents;
        }

        /** One task: the store checked, when, what business, and the ids of the check and its reform. */
        public static class ContentsBean {
            private String StoreName;
            /**
             * Kept exactly as the server's text; nothing here parses it into a date.
             */
            private String CheckTime;
            private String CheckId;
            private String RecCheckId;
            private String RectificationId;
            private String DetailId;
            private String BusinessName;
            private String BusinessType;

            public String getStoreName() {
                return StoreName;
            }

            public String getCheckTime() {
                return CheckTime;
            }

            public String getCheckId() {
                return CheckId;
            }

            public String getRecCheckId() {
                return RecCheckId;
            }

            public String getRectificationId() {
                return RectificationId;
            }

            public String getDetailId() {
                return DetailId;
            }

            public String getBusinessName() {
                return BusinessName;
            }

            public String getBusinessType() {
                return BusinessType;
            }
        }
    }
}
