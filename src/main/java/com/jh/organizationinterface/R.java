package com.jh.organizationinterface;

public final class R {
    private R() {
    }

    /**
     * 字符串资源
     */
    public static final class string {

        private string() {
        }

        /**
         * 应用名称
         */
        public static final int app_name = 0x7f11008c;
    }
}
