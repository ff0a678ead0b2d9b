/*
 * Holds the red-dot counts that one server answer carries, grouped in the nested PageCount, which
 * RedDotEvent hands on to the module tiles. Both levels are read-only here and only expose what
 * was stored.
 */
package com.pelmedor.jc6native.domain;

/**
 * The answer of api/Login/GetTurnsFigureAndPgCtIcnLnk: the red-dot counts of the module pages.
 */
public class GetTurnsFigureAndPgCtIcnLnkDto {
    /**
     * Null when the answer carries no pageCount object, so readers check it before reading counts.
     */
    private PageCount pageCount;

    public PageCount getPageCount() {
        return pageCount;
    }

    /**
     * Counts by page: approvals to do, unread collaborations, documents to read, OA read and
     * process calls, ERP processes, five business counts, trade and investment approvals.
     */
    public static class PageCount {
        /**
         * Plain ints, so any count the answer omits reads as 0.
         */
        private int approveDb;
        private int callnosee;
        private int waitRead;
        private int oaReadNum;
        private int oaProcessNum;
        private int erpProcessNum;
        /**
         * The five business counts are told apart only by their suffix, 1 to 5.
         */
        private int businessNum1;
        private int businessNum2;
        private int businessNum3;
        private int businessNum4;
        private int businessNum5;
        /**
         * The My and Tz counts are kept separate from approveDb and are not summed into it.
         */
        private int approveDbMy;
        private int approveDbTz;

        public int getApproveDb() {
            return approveDb;
        }

        public int getCallnosee() {
            return callnosee;
        }

        public int getWaitRead() {
            return waitRead;
        }

        public int getOaReadNum() {
            return oaReadNum;
        }

        public int getOaProcessNum() {
            return oaProcessNum;
        }

        public int getErpProcessNum() {
            return erpProcessNum;
        }

        public int getBusinessNum1() {
            return businessNum1;
        }

        public int getBusinessNum2() {
            return businessNum2;
        }

        public int getBusinessNum3() {
            return businessNum3;
        }

        public int getBusinessNum4() {
            return businessNum4;
        }

        public int getBusinessNum5() {
            return businessNum5;
        }

        public int getApproveDbMy() {
            return approveDbMy;
        }

        public int getApproveDbTz() {
            return approveDbTz;
        }
    }
}
